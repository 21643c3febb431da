package unnamed;

class ShutdownAction implements CommandAction {
   private final ConnectAction2 owner;

   ShutdownAction(ConnectAction2 owner) {
      this.owner = owner;
   }

   public void execute() {
      ConnectAction2.getHost(this.owner).saveState();
      RoamingSettingsScreen.getScreen(ConnectAction2.getHost(this.owner)).close();
      ConnectAction2.getHost(this.owner).closeSettings();
   }
}
