package unnamed;

public final class StaleContentListener implements StateListener {
    /**
     * Stale content starts the update progress screen and continues the chain with true. A missing
     * flag counts as not stale, and the case of the value is ignored.
     */
    public void onChange(TaskChain chain) {
        String indicator = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("content_stale_indicator");
        if (XmlConstants.trueString.equalsIgnoreCase(indicator)) {
            ClientUpdater.getInstance().createProgressScreen(null).start();
            chain.continueFrom(this, true);
        } else {
            chain.continueFrom(this, false);
        }

    }
}
