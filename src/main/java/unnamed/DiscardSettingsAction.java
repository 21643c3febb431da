package unnamed;

class DiscardSettingsAction implements CommandAction {
   private final SettingsBackAction owner;

   DiscardSettingsAction(SettingsBackAction owner) {
      this.owner = owner;
   }

   public void execute() {
      // Closes the roaming settings screen of the owner's host. Nothing is saved here.
      RoamingSettingsScreen.getScreen(SettingsBackAction.getHost(this.owner)).close();
   }
}
