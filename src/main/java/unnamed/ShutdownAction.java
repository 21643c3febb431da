/*
 * Command that saves the host's state, closes the roaming settings screen tied to that host and
 * then closes the settings.
 */
package unnamed;

class ShutdownAction implements CommandAction {
   private final SettingsBackAction owner;

   ShutdownAction(SettingsBackAction owner) {
      this.owner = owner;
   }

   public void execute() {
      SettingsBackAction.getHost(this.owner).saveState();
      RoamingSettingsScreen.getScreen(SettingsBackAction.getHost(this.owner)).close();
      SettingsBackAction.getHost(this.owner).closeSettings();
   }
}
