package unnamed;

/**
 * Listener of a SceneNode: told when the node is fired and when it is shown or hidden.
 */
public abstract class NodeListener {
    /**
     * Both do nothing by default; a subclass overrides only the events it needs.
     */
    public void onFire(SceneNode node) {
    }

    public void onVisibilityChanged(SceneNode node, boolean visible) {
    }
}
