package unnamed;

/**
 * The portal service: the content slots, the stored update settings,
 * the content store and the usage statistics.
 */
public final class PortalService {
    private static String SETTINGS_NODE = "odp-settings";
    private UpdateSettings settings;
    private SlotManager slotManager;
    private ContentManager contentManager;
    private UsageTracker tracker;

    /**
     * Each part is created on first request. The getter is synchronized so that two threads get
     * the same instance.
     */
    public synchronized UpdateSettings getSettings() {
        if (this.settings == null) {
            this.settings = new UpdateSettings(NameFactory.createNode(SETTINGS_NODE, XmlConstants.emptyString));
        }
        return this.settings;
    }

    public synchronized SlotManager getSlotManager() {
        if (this.slotManager == null) {
            this.slotManager = new SlotManager();
        }
        return this.slotManager;
    }

    public synchronized ContentManager getContentManager() {
        if (this.contentManager == null) {
            this.contentManager = new ContentManager();
        }
        return this.contentManager;
    }

    public synchronized UsageTracker getTracker() {
        if (this.tracker == null) {
            this.tracker = new UsageTracker();
        }
        return this.tracker;
    }

    /** The version of the installed client (JAD MIDlet-Version). */
    public String getVersion() {
        Navigator navigator = AppManager.getInstance().getNavigator();
        // Null when there is no navigator, so callers must accept a null version.
        return navigator != null ? navigator.lookupString("MIDlet-Version") : null;
    }
}
