package unnamed;

/**
 * The one service locator of the client: the portal ("lm") service and the
 * localization.
 */
public final class ServiceRegistry {
    private static ServiceRegistry instance;
    private PortalService lmService;
    private LocalizedStrings localization;

    private ServiceRegistry() {
    }

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }

    public synchronized PortalService getLmService() {
        if (lmService == null) {
            lmService = new PortalService();
        }
        return lmService;
    }

    public synchronized LocalizedStrings getLocalization() {
        if (localization == null) {
            localization = new LocalizedStrings();
        }
        return localization;
    }
}
