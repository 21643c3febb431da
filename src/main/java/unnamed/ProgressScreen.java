package unnamed;

/**
 * The updating popup of a pull that the user started: it starts the pull when
 * it shows, draws how many contents of the package are stored, cancels the pull
 * with its right soft key and closes when the pull ends.
 */
public class ProgressScreen extends PopupDialog implements ProgressListener {
    private static int barColor = 0xE60000;
    private static int frameColor = 0x999999;
    private static int barHeight = 6;
    private GameObject listener;
    private boolean started;
    private int total;
    private int done;

    public ProgressScreen() {
        super(ResourcePaths.updatingPath, new CommandItem(0, MenuScreen.cancelAction, 1002, MenuScreen.cancelAction, MenuScreen.backAction));
    }

    /** The screen that asked for the update: laid out again when the pull ends. */
    public void setListener(GameObject caller) {
        this.listener = caller;
    }

    public void onActivate() {
        super.onActivate();
        // Starts the pull only once, even if the popup is activated again while it shows.
        if (!this.started) {
            this.started = true;
            ClientUpdater.getInstance().startUpdate(this);
        }
    }

    public void onDeactivate() {
        super.onDeactivate();
        this.started = false; // one instance serves every pull (GameObject.initialize)
        if (this.listener != null) {
            this.listener.refreshLayout();
        }
    }

    protected void handleLeftSoftKey() {
    }

    protected void handleRightSoftKey() {
        DownloadTask task = ClientUpdater.getInstance().getCurrentTask();
        // Cancels only a pull that is still running; the popup closes either way.
        if (task != null && !task.isFinished()) {
            task.cancel();
        }
        this.close();
    }

    /**
     * A new total restarts the count at 0. paint reads both fields in one synchronized block, so
     * it never pairs a new total with an old count.
     */
    public synchronized void setTotal(int total) {
        this.total = total;
        this.done = 0;
    }

    public synchronized void advance() {
        // Caps done at total, so the bar never grows past its frame.
        if (this.done < this.total) {
            ++this.done;
        }
    }

    public void paint(RenderSink g) {
        super.paint(g);
        // Half the screen wide, centred, two thirds down: a 240-wide screen gives width 120 at x
        // 60.
        int width = GameObject.screenWidth / 2;
        int x = (GameObject.screenWidth - width) / 2;
        int y = GameObject.screenHeight * 2 / 3;
        synchronized (this) {
            // With no total yet (0), only the frame is drawn and no division by zero happens.
            if (this.total > 0) {
                g.setColor(barColor);
                // Multiplies before dividing so integer math keeps the fraction: width 120 with 3
                // of 4 done gives 90.
                g.fillRect(x, y, width * this.done / this.total, barHeight);
            }
        }
        g.setColor(frameColor);
        g.drawRect(x, y, width, barHeight);
    }
}
