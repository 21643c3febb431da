package unnamed;

/**
 * Last step of the update chain and of the start-up chain: sends the usage statistics when they are due,
 * then offers a newer client (the mandatory one ends the client, an optional one
 * is asked for until the user declines that version).
 */
public class PostUpdateStep extends ChainTask {

    public void onChange(TaskChain chain) {
        if (ClientUpdater.getInstance().isUsageStatsDue()) {
            // Sent on a thread of its own, so the chain does not wait for the statistics.
            new Thread(new UsageStatisticsSender()).start();
        }

        UpgradeChecker checker = new UpgradeChecker();
        String latest = UpgradeChecker.getConfig(checker).settings.getValue("latest_client_software_name");
        // A mandatory upgrade takes precedence over the optional check.
        if (checker.isMandatoryUpgrade()) {
            UpgradeChecker.triggerUpgradeDialog(checker);
        } else if (UpgradeChecker.isOptionalUpgrade(checker)
                && !latest.equals(ServiceRegistry.getInstance().getPortalService().getSettings().getIgnoreOptionalUpgradeVersion())) {
            UpgradeChecker.offerOptionalUpgrade(checker, chain, this);
        } else {
            // No upgrade to offer: the chain goes on at once.
            chain.continueFrom(this, false);
        }
    }
}
