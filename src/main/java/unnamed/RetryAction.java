package unnamed;

/**
 * The popup saying that a silent update found no space; when it goes, the
 * notice is cleared and the update chain goes on in a thread of its own (its
 * steps may wait for the server).
 */
class RetryAction extends PopupDialog implements Runnable {
    private final UpdateCheckStep step;
    private final TaskChain chain;

    RetryAction(UpdateCheckStep step, String path, CommandItem softKeys, TaskChain chain) {
        super(path, softKeys);
        this.step = step;
        this.chain = chain;
    }

    public void onFocusLost() {
        super.onFocusLost();
        // Clears the stored notice first, then lets the chain go on.
        ServiceRegistry.getInstance().getPortalService().getSettings().setSilentUpdateFailedNoSpace(false);
        // Runs on its own thread because continueFrom may wait for the server, which would
        // otherwise block the focus change.
        new Thread(this).start();
    }

    public void run() {
        this.chain.continueFrom(this.step, false);
    }
}
