package unnamed;

/**
 * Opens the settings from the main screen (MainScreenKeyHandler's open key).
 */
public class Launcher {
    public void launch() {
        new RoamingSettingsScreen().start();
    }
}
