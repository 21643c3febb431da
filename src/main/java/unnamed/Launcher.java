package unnamed;

/**
 * Opens the settings from the main screen (KeyHandler2's open key).
 */
public class Launcher {
    public void launch() {
        new RoamingSettingsScreen().start();
    }
}
