package unnamed;

/**
 * The failure handler: the start could not be completed, so the MIDlet ends.
 */
public class Callback {
    public void onFailure() {
        Navigator navigator = AppManager.getInstance().getNavigator();
        // Until a navigator is set, a failure ends nothing.
        if (navigator != null) {
            navigator.exit();
        }
    }
}
