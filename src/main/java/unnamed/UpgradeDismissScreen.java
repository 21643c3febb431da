package unnamed;

/**
 * Declines a mandatory upgrade: the client cannot go on and ends.
 */
class UpgradeDismissScreen implements CommandAction {
    private final UpgradeChecker checker;

    UpgradeDismissScreen(UpgradeChecker checker) {
        this.checker = checker;
    }

    public void execute() {
        // The screen may be null; the client ends either way.
        if (UpgradeChecker.getScreen(this.checker) != null) {
            UpgradeChecker.getScreen(this.checker).close();
        }
        MainController.getInstance().exit(false);
    }
}
