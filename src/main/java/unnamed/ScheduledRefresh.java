package unnamed;

class ScheduledRefresh extends PopupDialog {
   private final ConnectAction2 owner;

   ScheduledRefresh(ConnectAction2 owner, String text, CommandItem item) {
      super(text, item);
      this.owner = owner;
   }

   public void onFocusLost() {
      super.onFocusLost();
      ConnectAction2.getHost(this.owner).close();
   }
}
