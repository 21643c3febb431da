package unnamed;

/**
 * The popup saying that a silent update found no space; when it goes, the
 * notice is cleared and the update chain goes on.
 */
class RetryAction extends PopupDialog {
    private final UpdateCheckStep step;
    private final TaskChain chain;

    RetryAction(UpdateCheckStep step, String path, CommandItem softKeys, TaskChain chain) {
        super(path, softKeys);
        this.step = step;
        this.chain = chain;
    }

    public void onFocusLost() {
        super.onFocusLost();
        ServiceRegistry.getInstance().getLmService().getSettings().setSilentUpdateFailedNoSpace(false);
        this.chain.continueFrom(this.step, false);
    }
}
