package unnamed;

/**
 * Gets the newer client: opens the portal (vodafone_live_url), where it is
 * offered, and ends this one.
 */
class UpgradeConfirmScreen implements CommandAction {
    private final UpgradeChecker checker;

    UpgradeConfirmScreen(UpgradeChecker checker) {
        this.checker = checker;
    }

    public void execute() {
        String portalUrl = UpgradeChecker.getConfig(this.checker).settings.getValue("vodafone_live_url");
        // The finally block closes the screen and ends the client even when no URL is set or
        // opening it throws.
        try {
            if (portalUrl != null) {
                AppManager.getInstance().getNavigator().openPlatformUrl(portalUrl);
            }
        } finally {
            if (UpgradeChecker.getScreen(this.checker) != null) {
                UpgradeChecker.getScreen(this.checker).close();
            }
            MainController.getInstance().exit(false);
        }
    }
}
