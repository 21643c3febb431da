package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * The main canvas of the client, set on the Display. GameLoop draws on it
 * through getRenderSink() and receives its key and pointer events through the
 * InputSink it sets.
 */
public final class MainCanvas extends GameCanvas implements GameCanvasHost {
    private static MainCanvas instance;
    private InputSink sink;
    private RenderSink renderSink;
    private Thread keyThread;

    private MainCanvas() {
        // false does not suppress key events, so keyPressed and keyReleased still get them.
        super(false);
    }

    public static synchronized MainCanvas getInstance() {
        if (instance == null) {
            instance = new MainCanvas();
        }
        return instance;
    }

    public void setInputSink(InputSink screen) {
        this.sink = screen;
    }

    public synchronized RenderSink getRenderSink() {
        if (this.renderSink == null) {
            // Cached until sizeChanged drops it; the next call then wraps the Graphics again for
            // the new size.
            this.renderSink = DirectGraphics.wrap(this.getGraphics());
        }
        return this.renderSink;
    }

    protected void keyPressed(int keyCode) {
        // Each event gets its own LoaderThread, handed the previous one; keyThread always holds
        // the latest.
        this.keyThread = new LoaderThread(this, keyCode, true, this.keyThread);
        this.keyThread.start();
    }

    protected void keyReleased(int keyCode) {
        this.keyThread = new LoaderThread(this, keyCode, false, this.keyThread);
        this.keyThread.start();
    }

    protected void pointerPressed(int x, int y) {
        if (this.sink != null) {
            this.sink.onPointerPress(x, y);
        }
    }

    protected void pointerReleased(int x, int y) {
        if (this.sink != null) {
            this.sink.onPointerRelease(x, y);
        }
    }

    protected void pointerDragged(int x, int y) {
        if (this.sink != null) {
            this.sink.onPointerDrag(x, y);
        }
    }

    protected void sizeChanged(int width, int height) {
        // Dropped before the sink is told, so any drawing in onSizeChanged wraps the new Graphics.
        this.renderSink = null;
        if (this.sink != null) {
            this.sink.onSizeChanged(width, height);
        }
    }

    /** Hands a key event to the input sink (run on a LoaderThread, off the event thread, in the order the events came). */
    private synchronized void deliverKey(int keyCode, boolean pressed) {
        // Synchronized: key deliveries never overlap each other or getRenderSink, which uses the
        // same lock.
        if (this.sink != null) {
            if (pressed) {
                this.sink.onPress(keyCode);
            } else {
                this.sink.onRelease(keyCode);
            }
        }
    }

    /**
     * Lets LoaderThread reach the private deliverKey.
     */
    static void deliverKey(MainCanvas screen, int keyCode, boolean pressed) {
        screen.deliverKey(keyCode, pressed);
    }
}
