package unnamed;

/**
 * Asks before a manual content update (the connection costs); its update
 * key (ReturnAction) closes the question and starts the update.
 */
class ConnectAction implements CommandAction {
    private PopupDialog task;

    public void execute() {
        // Labels 1002 and 1011 are localization ids. The right key starts the update through
        // ReturnAction, and select goes back.
        this.task = new PopupDialog(ResourcePaths.beforeManualUpdatePath,
                new CommandItem(1002, MenuScreen.closeAction, 1011, new ReturnAction(this), MenuScreen.backAction));
        this.task.start();
    }

    /**
     * Lets ReturnAction reach the popup to close it. It is null until execute() has run.
     */
    static PopupDialog getTask(ConnectAction owner) {
        return owner.task;
    }
}
