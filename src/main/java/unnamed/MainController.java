package unnamed;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Starts, stops and ends the portal: the main canvas and loop, the
 * localization, the stored content and its menu, the updater, the startup
 * pages and the main screen.
 */
public final class MainController implements AppController, IndexListener {
    private static MainController instance;
    private GameScreen screen;
    private StatusBar statusBar;
    private SoftKeyManager softKeys;
    private Playlist playlist;
    private Hashtable messages = new Hashtable();
    private boolean started;
    private boolean ready;

    private MainController() {
    }

    public static synchronized MainController getInstance() {
        if (instance == null) {
            instance = new MainController();
        }
        return instance;
    }

    /** Animations need a licence; the client holds none. */
    public static boolean hasValidLicense() {
        return false;
    }

    public void init() throws Exception {
        // These calls are made for their side effects: the canvas host and game loop exist before
        // listeners are added, and the localization before the soft keys and menu are built.
        AppManager.getInstance().getCanvasHost();
        GameLoop.getInstance();
        GameLoop.addListener(new SelectionCounterListener(this));
        GameLoop.addListener(this);
        ServiceRegistry.getInstance().getLocalization();
        this.softKeys = new SoftKeyManager();
        this.playlist = new Playlist(this.loadMenu());
    }

    /** Reads the menu (config.xml) of the stored content. */
    private OdpMenuParser loadMenu() {
        OdpMenuParser menu = new OdpMenuParser();
        ContentSlot slot = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot();
        MediaContent config = slot != null ? slot.getDefaultContent() : null;
        InputStream input = config != null ? config.openStream() : null;
        // With no slot, no config or no stream, the parser still gets a document start, so the
        // playlist is built from a started but unfilled menu.
        if (input != null) {
            new XmlParser().parse(input, menu);
        } else {
            menu.onDocumentStart();
        }
        return menu;
    }

    /** New content is stored: the menu of its config.xml replaces the shown one. */
    public void reloadMenu() {
        // Before start there is no screen, and the new playlist is simply kept for it.
        this.playlist = new Playlist(this.loadMenu());
        if (this.screen != null) {
            this.screen.setMenu(this.playlist);
        }
    }

    public void start() {
        // A second start only resumes the loop; the canvas, status bar, screen, updater and
        // preload thread are set up once.
        if (this.started) {
            GameLoop.getInstance().startGame();
            return;
        }
        this.started = true;
        // The main canvas is shown before the status bar and screen are built; the updater starts
        // only once the loop runs.
        AppManager.getInstance().getNavigator().showMainCanvas();
        this.statusBar = new StatusBar();
        this.statusBar.start();
        this.screen = new GameScreen();
        this.screen.start();
        GameLoop.getInstance().startGame();
        ClientUpdater.getInstance().start();
        new HostPreloadThread(this).start();
    }

    public void stop() {
        // Before the first start there is no updater to stop.
        if (this.started) {
            ClientUpdater.getInstance().stop();
        }
    }

    /** Leaves the portal; with ask, the exit question comes first. */
    public void exit(boolean ask) {
        if (ask) {
            new ShutdownTask(this, ResourcePaths.exitQuestionPath,
                    new CommandItem(1002, MenuScreen.closeAction, 1004, MenuScreen.confirmAction, MenuScreen.backAction),
                    null).start();
        } else {
            AppManager.getInstance().getNavigator().exit();
        }
    }

    /** An update is running: scheduled updates, ad rotation and the wait canvas hold back. */
    public boolean isBusy() {
        return ClientUpdater.getInstance().isTaskRunning();
    }

    public void postMessage(String key, String value) {
        // A null key is ignored; a null value removes the key.
        if (key != null) {
            if (value != null) {
                this.messages.put(key, value);
            } else {
                this.messages.remove(key);
            }
        }
    }

    public String getMessage(String key) {
        return (String) this.messages.get(key);
    }

    /** Paused (0) while an update runs: the update continues on resume. */
    public void onIndexSelected(int event) {
        // Only sets ready; it is cleared through setReady, never here.
        if (event == 0 && this.isBusy()) {
            this.ready = true;
        }
    }

    public GameScreen getMainScreen() {
        return this.screen;
    }

    public SoftKeyManager getSoftKeyManager() {
        return this.softKeys;
    }

    public StatusBar getStatusBar() {
        return this.statusBar;
    }

    public Playlist getPlaylist() {
        return this.playlist;
    }

    /** The startup pages are over: the main screen takes the keys. */
    static void startSession(MainController host) {
        // The loaded flag makes this run once, so onActivate is not called again.
        if (host.screen != null && !host.screen.isLoaded()) {
            host.screen.setLoaded(true);
            host.screen.onActivate();
        }
    }

    static GameScreen getScreenFor(MainController host) {
        return host.screen;
    }

    static void notifyShutdown(MainController host) {
        AppManager.getInstance().getNavigator().exit();
    }

    static boolean isReady(MainController host) {
        return host.ready;
    }

    static void setReady(MainController host, boolean ready) {
        host.ready = ready;
    }
}
