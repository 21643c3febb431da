package unnamed;

/**
 * Holds the platform pieces of the client: the navigator (the MIDlet), the
 * component factory, the main canvas, the font and image factories and the
 * failure handler.
 */
public final class AppManager {
    private static AppManager instance;
    private Navigator navigator;
    private ComponentFactory widgetFactory;
    private Callback failureHandler;
    private GameCanvasHost canvasHost;
    private FontMetrics fontFactory;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    public Navigator getNavigator() {
        return this.navigator;
    }

    public void setWidgetFactory(ComponentFactory widgetFactory) {
        this.widgetFactory = widgetFactory;
    }

    public ComponentFactory getWidgetFactory() {
        return this.widgetFactory;
    }

    public synchronized Callback getFailureHandler() {
        if (this.failureHandler == null) {
            // Cached on the first call, so the navigator must be set before then or its own
            // failure handler is never used.
            this.failureHandler = this.navigator != null ? this.navigator.createFailureHandler() : new Callback();
        }
        return this.failureHandler;
    }

    public synchronized GameCanvasHost getCanvasHost() {
        if (this.canvasHost == null) {
            // The widget factory must be set first. The host is created once and then reused.
            this.canvasHost = this.widgetFactory.createCanvasHost();
        }
        return this.canvasHost;
    }

    public synchronized FontMetrics getFontFactory() {
        if (this.fontFactory == null) {
            // Created once, on the first call, from the widget factory.
            this.fontFactory = this.widgetFactory.createFontMetrics();
        }
        return this.fontFactory;
    }

    /** A new, empty platform image to load or create an image in. */
    public Bitmap createBitmap() {
        // Unlike the canvas host and the font factory, this makes a new image on each call.
        return this.widgetFactory.createBitmap();
    }

    public VideoPlayback createPlayer() {
        return this.widgetFactory.createPlayer();
    }

    public TaskListener createRequest(String url, String subject, String text) {
        return this.widgetFactory.createTaskListener(url, subject, text);
    }

    public Validator getValidator(String url) {
        return this.widgetFactory.createValidator(url);
    }
}
