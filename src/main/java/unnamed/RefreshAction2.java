package unnamed;

class RefreshAction2 implements CommandAction {
   private final ConnectAction2 owner;

   RefreshAction2(ConnectAction2 owner) {
      this.owner = owner;
   }

   public void execute() {
      RoamingSettingsScreen.getScreen(ConnectAction2.getHost(this.owner)).close();
   }
}
