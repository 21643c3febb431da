package unnamed;

/**
 * Listener of a SceneNode: told when the node is fired and when it is shown or hidden.
 */
public abstract class Callback3 {
    public void onResult(SceneNode node) {
    }

    public void onResult(SceneNode node, boolean visible) {
    }
}
