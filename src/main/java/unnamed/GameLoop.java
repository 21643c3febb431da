/*
 * Singleton frame loop that runs on its own thread and feeds input from the canvas host into the
 * shared KeyState. On each pass it holds frameLock while it catches up fixed 20 ms logic ticks,
 * then clears and paints the active GameObjects, then may draw an FPS overlay, then flushes the
 * canvas. resume starts the thread, and pause makes it exit after the current pass. startGame and
 * checkStartup bracket the app's foreground time: they broadcast 1 and 0 to registered
 * IndexListeners and exit the app if the clock has gone backwards.
 */
package unnamed;

import java.util.Vector;

public final class GameLoop implements Runnable, InputSink {

    private boolean running;
    private boolean showFps = false;

    /**
     * Time at which the next logic tick is due. It advances by tickIntervalMillis per tick, so
     * ticks catch up after a slow pass.
     */
    private long lastFrameMillis;
    private int tickIntervalMillis;
    private int sleepMillis;
    private boolean autoFlush;
    /**
     * Each row holds the four arguments for one partial flushGraphics call. When the array is
     * null, the whole screen is flushed.
     */
    private int[][] clipRegions;

    private KeyState renderer;
    /**
     * Created lazily by addListener; broadcastEvent treats null as having no listeners.
     */
    private static Vector listeners;
    private RenderSink graphics;
    private RenderSink overlayGraphics;
    private GameCanvasHost display;
    private int lastFrameIndex = -1;
    private int lastKeyCode = -1;

    /**
     * The private constructor sets this itself, so getInstance can return it even though it
     * discards the new expression.
     */
    private static GameLoop instance;

    private boolean paused = false;
    private boolean frameRequested = false;
    private int[] pendingSize;
    private String fpsText = "";
    /**
     * Held for a whole frame pass and while resume marks the loop running, so a pending size
     * change is never delivered in the middle of a frame.
     */
    private Object frameLock = new Object();

    private static String fpsPrefix = "FPS: ";
    private static String decimalPoint = ".";

    /**
     * Debug text for the FPS overlay; only the first four lines are drawn.
     */
    static String hudLine1 = "";
    static String hudLine2 = "";
    static String hudLine3 = "";
    static String hudLine4 = "";
    static String hudLine5 = "";
    static String hudLine6 = "";

    /**
     * Guards the frameRequested check inside drawObjects.
     */
    private Object listLock = new Object();

    private long startMillis;
    private long tickNowMillis;
    private long lastStopMillis;
    /**
     * All three hold whatever GameObject.getActiveObjectsSnapshot returns, which is one shared
     * Vector refilled on every call.
     */
    private Vector tickables;
    private Vector drawables;
    private Vector updatables;
    /**
     * Set when checkStartup sees the clock earlier than the start time. Once it is set, startGame
     * does nothing.
     */
    private static boolean skipStart = false;

    private GameLoop() {
        display = AppManager.getInstance().getCanvasHost();
        display.setFullScreenMode(true);
        // Assigning instance before initialize runs lets code reached from initialize call
        // getInstance without creating a second loop.
        instance = this;

        initialize();
    }

    /**
     * Synchronized so that two threads cannot both create a loop.
     */
    public static synchronized GameLoop getInstance() {
        if (instance == null) {
            new GameLoop();
        }

        return instance;
    }
 
    @Override
    public void initialize ()
    {
        // Screen metrics are set first, then KeyState is bound to the canvas host and this loop
        // becomes the host's input sink.
        applyScreenMetrics();

        renderer = KeyState.getInstance();
        renderer.setGameInput(display);
        display.setInputSink(this);
       
        autoFlush = true;
        sleepMillis = 1;
    }

    public void applyScreenMetrics() {
 
        // Resource value 1 gives the width and value 0 the height. The bounds are centred on the
        // origin: for a 480 by 800 screen, leftBound is -240, rightBound 240, topBound -400 and
        // bottomBound 400.
        GameObject.screenWidth = Resources.getInstance().getInt(1);
        GameObject.screenHeight = Resources.getInstance().getInt(0);           
        GameObject.halfScreenWidth = GameObject.screenWidth / 2;
        GameObject.halfScreenHeight = GameObject.screenHeight / 2;
        GameObject.topBound = -GameObject.screenHeight / 2;
        GameObject.bottomBound = GameObject.screenHeight / 2;
        GameObject.leftBound = -GameObject.screenWidth / 2;
        GameObject.rightBound = GameObject.screenWidth / 2;
    }


    @Override
    public void onPress(int keyCode) {
        // Locking renderer keeps key presses from interleaving with processTicks, which holds the
        // same lock while it consumes events.
        synchronized (renderer) {
            renderer.pressKey(keyCode);
        }
    }

    @Override
    public void onRelease(int keyCode) {
        synchronized (renderer) {
            renderer.setLastKey(keyCode);
        }
    }

    @Override
    public void onPointerPress(int x, int y) {
        // Pointer events are forwarded without taking the renderer lock.
        renderer.pressPointer(x, y);
    }

    @Override
    public void onPointerRelease(int x, int y) {
        renderer.releasePointer(x, y);
    }

    @Override
    public void onPointerDrag(int x, int y) {
        renderer.dragPointer(x, y);
    }

    public GameCanvasHost getDisplay() {
        return display;
    }

    public int getSleepMillis() {
        return sleepMillis;
    }

    public void setOverlayGraphics(RenderSink overlayGraphics) {
        this.overlayGraphics = overlayGraphics;
    }

    public RenderSink getGraphics() {
        return graphics;
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    public void setAutoFlush(boolean autoFlush) {
        this.autoFlush = autoFlush;
    }

    public void setClipRegions(int[][] clipRegions) {
        this.clipRegions = clipRegions;
    }

    public void setSleepMillis(int sleepMillis) {
        // Values below 1 are raised to 1; for example, 0 or -5 becomes 1. This way every pass
        // sleeps at least 1 ms.
        if (sleepMillis < 1) {
            this.sleepMillis = 1;
        } else {
            this.sleepMillis = sleepMillis;
        }
    }

    public synchronized void pause() {
        // Only sets the flag. The loop thread reads it in its finally block and stops after
        // finishing its current pass.
        paused = true;
    }

    public synchronized void resume() {
        // Clearing paused before checking running means a pause the thread has not yet seen is
        // simply cancelled, and no second thread is started.
        paused = false;

        if (!running) {
            // There is no running thread, start one...
            synchronized (frameLock) {
                // running is set before the thread starts, so a second resume call made meanwhile
                // does not start another thread.
                running = true;

                if (pendingSize != null) {
                    // An onSizeChanged() call is pending; deliver it before the thread starts
                    int width = pendingSize[0];
                    int height = pendingSize[1];
                    pendingSize = null;
                    onSizeChanged(width, height);
                }
            }

            new Thread(this).start();
        }
    }

    public void run() {
    	int DEFAULT_TICKS_PER_FPS_MEASURE = 10;
        int ticksPerFpsMeasure = DEFAULT_TICKS_PER_FPS_MEASURE;

        renderer.clearEvents();
        // The render sink is fetched on the loop thread each time the thread starts, and overlay
        // drawing goes to that same sink.
        graphics = AppManager.getInstance().getCanvasHost().getRenderSink();

        setOverlayGraphics(getGraphics());
        
        int tickCount = 0;
        long fpsWindowStart = System.currentTimeMillis();

        lastFrameMillis = fpsWindowStart;
        // Logic advances in fixed 20 ms steps, which is 50 ticks per second regardless of how fast
        // frames are drawn.
        tickIntervalMillis = 20;

        while (running) {
            try
            {
                boolean frameHandled = false;

                synchronized (frameLock)
                {
                    // Ticks run before drawing, so each painted frame shows the latest state.
                    processTicks();
                                        
                    drawObjects(overlayGraphics);

                    // A pending frame request is consumed here and suppresses this pass's
                    // automatic flush.
                    if (frameRequested)
                    {
                        frameRequested = false;
                        frameHandled = true;
                    }

                    if (showFps)
                    {
                        overlayGraphics.setFont(GameObject.boldLargeFont);
                        overlayGraphics.setColor(0xff404040);
                        overlayGraphics.drawLine(0, 60, 450, 60);
                        overlayGraphics.setColor(0xffc0c0c0);
                        overlayGraphics.drawString(fpsText, 300, 60, 0x90); 
                        
                        overlayGraphics.drawString(hudLine1, 0, 60, 0x90);
                        overlayGraphics.drawString(hudLine2, 0, 90, 0x90);  
                        
                        overlayGraphics.drawString(hudLine3, 150, 60, 0x90);
                        overlayGraphics.drawString(hudLine4, 150, 90, 0x90);                                              
                    }

                    // Automatic flushing can be turned off with setAutoFlush. When clip regions
                    // are set, only those rectangles are flushed, with one call each.
                    if (autoFlush && !frameHandled)
                    {
                        if (clipRegions != null)
                        {
                            for (int i = 0; i < clipRegions.length; ++i)
                            {
                                display.flushGraphics(
                                    clipRegions[i][0], clipRegions[i][1],
                                    clipRegions[i][2], clipRegions[i][3]);
                            }
                        }
                        else
                        {
                            display.flushGraphics();
                        }
                    }
                }

                int sleepAmount =  sleepMillis;

                Thread.sleep(sleepAmount);

                // tickCount only advances while showFps is on. Every 10 passes the rate is
                // recomputed from elapsed wall time: 10 passes in 400 ms gives 10*100000/400 =
                // 2500, shown as 25.0. Each pass sleeps at least 1 ms, so the window is at least
                // 10 ms and the divisor is never zero.
                if (showFps && (++tickCount == DEFAULT_TICKS_PER_FPS_MEASURE))
                {
                    long fpsDeltaTime = System.currentTimeMillis() - fpsWindowStart;
                    int fpsTenths = (ticksPerFpsMeasure * 100000) / (int)fpsDeltaTime;
                    fpsText = String.valueOf(fpsTenths / 100) + decimalPoint + String.valueOf(fpsTenths % 100);
                    tickCount = 0;
                    fpsWindowStart = System.currentTimeMillis();
                }

            }
            catch (Throwable ex)
            {
                // Any Throwable thrown during a pass is printed, and the loop goes on to the next
                // pass.
                ex.printStackTrace();
            }
            finally
            {
                // Leave the loop once pause() has been requested
                synchronized (this)
                {
                    // Checked after every pass, including failed ones. It runs under this object's
                    // lock, so it cannot race with pause or resume.
                    if (paused)
                    {
                        running = false;
                        System.gc();
                        return;
                    }
                }
            }
        }

        System.gc();
    }

    protected void processTicks()
    {
        // Runs every tick whose due time is not after now. For example, with lastFrameMillis at
        // 1000 and now at 1045, ticks for 1000, 1020 and 1040 run, and the next tick is due at
        // 1060.
        tickNowMillis = System.currentTimeMillis();

        synchronized (renderer)
        {
            while (running && (lastFrameMillis <= tickNowMillis))
            {
                // Each tick delivers input to the objects, removes the first queued event and then
                // updates the objects.
                dispatchKeys(renderer);
                
                renderer.removeFirstEvent();
                tickObjects();
                
                lastFrameMillis += tickIntervalMillis;
            }
        }
    }

    protected void tickObjects()
    {
        // Objects update in list order, lowest depth first. An exception from one object is
        // swallowed so the others still update.
        tickables = GameObject.getActiveObjectsSnapshot();

        int count = (tickables != null) ? tickables.size() : 0;

        for (int i = 0; i < count; i = i + 1)
        {
            try
            {
                ((GameObject) tickables.elementAt(i)).update();
            }
            catch (Exception ex)
            {
            }
        }
    }

    protected void drawObjects(RenderSink ctx)
    {
        RenderSink g = ctx;

        // Fills the whole screen with colour 0 before anything is painted.
        g.setColor(0);

        g.fillRect(0, 0, GameObject.screenWidth, GameObject.screenHeight);

        drawables = GameObject.getActiveObjectsSnapshot();

        int count = (drawables != null) ? drawables.size() : 0;

        for (int i = 0; i < count; i = i + 1)
        {
            synchronized (listLock)
            {
                // If a frame request arrives while drawing, painting of the remaining objects is
                // abandoned.
                if (frameRequested)
                {
                    return;
                }
            }

            GameObject obj = (GameObject)drawables.elementAt(i);
            // Only objects whose isActive flag is false are painted, and exceptions they throw
            // while painting are swallowed.
            if (!obj.isActive())
            {
                try
                {
                    obj.paint(ctx);
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    protected void dispatchKeys(KeyState renderer)
    {
        // While a screen transition is active, all key input is suppressed and discarded instead
        // of delivered.
        if (GameObject.isTransitionActive())
        {
            renderer.setAllSuppressed();
            renderer.clearEvents();
            
            return;
        }

        if (renderer.isIdle())
        {
            return;
        }

        updatables = GameObject.getActiveObjectsSnapshot();

        int count = (updatables != null) ? updatables.size() : 0;

        // Keys are delivered in reverse list order, highest depth first, which is the opposite of
        // update order.
        for (int i = count; --i >= 0;)
        {
            try
            {
                ((GameObject) updatables.elementAt(i)).handleKeys(renderer);
            }
            catch (Exception e)
            {
            }
        }

        // The key state is reset only after every object has seen it.
        renderer.resetState();
    }

    /**
     * Listeners are notified in registration order. An exception from one listener propagates to
     * the caller and skips the listeners after it.
     */
    public static void broadcastEvent(int eventId)
    {
        int count = (listeners != null) ? listeners.size() : 0;

        for (int i = 0; i < count; i = i + 1)
        {
            ((IndexListener) listeners.elementAt(i)).onIndexSelected(eventId);
        }
    }

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice.
     */
    public static void addListener(IndexListener listener)
    {
        if (listeners == null)
        {
            listeners = new Vector();
        }

        listeners.addElement(listener);
    }

    public void startGame()
    {
        if (skipStart)
        {
            return;
        }

        // startMillis records when the app came to the foreground; checkStartup measures elapsed
        // time from it.
        startMillis = System.currentTimeMillis();

        tickNowMillis = System.currentTimeMillis();
        // Resetting the due time to now keeps the loop from running a burst of catch-up ticks for
        // the time spent stopped.
        lastFrameMillis = tickNowMillis;

        broadcastEvent(1);

        resume();

        // If the clock now reads earlier than the last stop time, the app exits.
        if (tickNowMillis < lastStopMillis)
        {
            AppManager.getInstance().getNavigator().exit();
        }
    }

    public void checkStartup()
    {
        // A clock earlier than the start time also exits the app, and skipStart makes every later
        // startGame call do nothing.
        if (System.currentTimeMillis() < startMillis)
        {
            skipStart = true;

            AppManager.getInstance().getNavigator().exit();

            return;
        }

        long elapsed = System.currentTimeMillis() - startMillis;
        long total = 750L;
        
        // A blank WaitCanvas is shown only when the main controller is not busy and less than 750
        // ms have passed since startGame. For example, stopping after 300 ms shows it, but
        // stopping after 900 ms does not.
        if (!MainController.getInstance().isBusy())
        {
        	if (elapsed < total) 
        	{
                showWaitCanvas();
            }
            
        }	

        // Listeners receive 0, the loop is asked to pause, and the stop time is recorded for the
        // backwards-clock check in startGame.
        broadcastEvent(0);
        pause();
        lastStopMillis = System.currentTimeMillis();
    }

    public void showWaitCanvas()
    {
        // WaitCanvas switches back to the main canvas as soon as it is shown.
        WaitCanvas canvas = new WaitCanvas(this);
        AppManager.getInstance().getNavigator().setDisplay(canvas);
    }
}
