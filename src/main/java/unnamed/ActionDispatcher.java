package unnamed;

/**
 * Runs the odp:// commands (and wtai:// telephony URLs) through the handler that
 * accepts them: odp://tel: (TelUriParser), wtai://wp/mc; (WtaiTelHandler) and
 * odp://app: (ServiceConfig).
 */
public class ActionDispatcher {
    private static OdpUrlHandler[] handlers;

    private static OdpUrlHandler findHandler(String url) {
        // Built on first use. Order matters: the first handler whose canHandle accepts the URL
        // wins.
        if (handlers == null) {
            handlers = new OdpUrlHandler[] { TelUriParser.getInstance(), WtaiTelHandler.getInstance(),
                    ServiceConfig.getInstance() };
        }
        for (int i = 0; i < handlers.length; ++i) {
            if (handlers[i].canHandle(url)) {
                return handlers[i];
            }
        }
        return null;
    }

    public static boolean isHandled(String url) {
        return findHandler(url) != null;
    }

    public static void dispatch(String url, CommandAction whenDone) {
        OdpUrlHandler handler = findHandler(url);
        // A URL that no handler accepts is dropped: nothing runs and whenDone is not called.
        if (handler != null) {
            handler.execute(handler.parse(url), whenDone);
        }
    }
}
