/*
 * Command that closes the owner's task and then starts a new progress screen from the client
 * updater.
 */
package unnamed;

class ReturnAction implements CommandAction {
   private final ConnectAction owner;

   ReturnAction(ConnectAction owner) {
      this.owner = owner;
   }

   public void execute() {
      ConnectAction.getTask(this.owner).close();
      ClientUpdater.getInstance().createProgressScreen((GameObject)null).start();
   }
}
