package unnamed;

/**
 * The one service locator of the client: the portal service and the
 * localization.
 */
public final class ServiceRegistry {
    private static ServiceRegistry instance;
    private PortalService portalService;
    private LocalizedStrings localization;

    private ServiceRegistry() {
    }

    /**
     * Static and synchronized, so only one registry is created even when several threads ask.
     */
    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }

    /**
     * Each service is created on first use and shared from then on.
     */
    public synchronized PortalService getPortalService() {
        if (portalService == null) {
            portalService = new PortalService();
        }
        return portalService;
    }

    public synchronized LocalizedStrings getLocalization() {
        if (localization == null) {
            localization = new LocalizedStrings();
        }
        return localization;
    }
}
