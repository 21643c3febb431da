package unnamed;

/**
 * Offers a newer client that is not mandatory: the right soft key gets it (as
 * the mandatory one does), the left one declines this version, which is then
 * not offered again; the update chain goes on after a decline.
 */
class OptionalUpgradeScreen extends PopupDialog {
    private final UpgradeChecker checker;
    private final TaskChain chain;
    private final ChainTask task;

    OptionalUpgradeScreen(UpgradeChecker checker, String path, CommandItem softKeys, TaskChain chain, ChainTask task) {
        super(path, softKeys);
        this.checker = checker;
        this.chain = chain;
        this.task = task;
    }

    protected void handleLeftSoftKey() {
        // The declined version is this check's latest_client_software_name; stored, it is not
        // offered again.
        String latest = UpgradeChecker.getConfig(this.checker).settings.getValue("latest_client_software_name");
        ServiceRegistry.getInstance().getPortalService().getSettings().setIgnoreOptionalUpgradeVersion(latest);
        this.close();
        // The popup closes before the chain goes on with the next task.
        this.chain.continueFrom(this.task, false);
    }

    protected void handleRightSoftKey() {
        // Hands over to the confirm screen; the chain does not go on from here.
        new UpgradeConfirmScreen(this.checker).execute();
    }
}
