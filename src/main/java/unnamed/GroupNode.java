package unnamed;

/**
 * A scene node that only groups children and adds nothing to SceneNode.
 */
public class GroupNode extends SceneNode {}
