/*
 * A chain step that starts a retry action for a recorded silent-update failure caused by lack of
 * space, handing it the chain; otherwise it continues the chain at once.
 */
package unnamed;

public class UpdateCheckStep implements StateListener {
    public void onChange(TaskChain chain) {
        if (ServiceRegistry.getInstance().getPortalService().getSettings().isSilentUpdateFailedNoSpace()) {
            CommandItem item = new CommandItem(0, MenuScreen.cancelAction, 1008, MenuScreen.closeAction, MenuScreen.confirmAction);
            new RetryAction(this, ResourcePaths.silentUpdateErrorNoSpacePath, item, chain).start();
            return;
        }

        chain.continueFrom(this, false);
    }
}
