/*
 * Base class for objects driven by GameLoop. A static list sorted by ascending depth holds every
 * object in the loop; setInList and setPriority maintain it under one lock, and
 * getActiveObjectsSnapshot copies it for the loop. start creates the shared fonts once,
 * initializes the object, adds it to the list and queues a ShowStep, while close and replaceWith
 * queue a FinishStep. initialize and disposeObject pair objects with a per-class InstanceCache, so
 * a class whose cache already holds an instance gets that instance back.
 */
package unnamed;

import java.util.Stack;
import java.util.Vector;

public abstract class GameObject extends ThemedPanel {

    /**
     * Set by GameLoop.applyScreenMetrics; the bounds are centred on the origin.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int halfScreenWidth;
    public static int halfScreenHeight;
    public static int topBound;
    public static int bottomBound;
    public static int leftBound;
    public static int rightBound;
    /**
     * Shared fonts that the first start call to find each one missing creates.
     */
    public static FontMetrics boldLargeFont;
    public static FontMetrics boldMediumFont;    
    public static FontMetrics plainLargeFont;
    public static FontMetrics plainMediumFont;    
    public static FontMetrics defaultFont;
    
    private static Stack screenStack = new Stack();
    /**
     * The first object started becomes root, unless setRootScreen changes it.
     */
    private static GameObject rootScreen;
    private static boolean enabled = true;
    /**
     * Global flag; while it is true, GameLoop discards key input.
     */
    private static boolean transitionActive;
    /**
     * Every object currently in the loop, kept in ascending depth order and guarded by lock.
     */
    private static Vector activeObjects = new Vector(3);
    /**
     * A single reused copy that getActiveObjectsSnapshot refills on every call.
     */
    private static Vector activeCopy = new Vector();
    private Scheduler actionQueue;
    private InstanceCache controller;
    private Condition[] conditions;
    private boolean transitioning;
    private boolean active;
    private boolean inList;
    private static Object lock = new Object();

    public abstract void update();

    public abstract void initResources();

    public void paint(RenderSink graphics) {
        super.paint(graphics);
    }

    public abstract void handleKeys(KeyState input);

    protected void onAttach(InstanceCache controller) {
    }

    protected void onDetach(InstanceCache controller) {
    }

    public abstract void onActivate();

    public abstract void onDeactivate();

    public void onShow() {
    }

    public void onFocusGained() {
    }

    public void onFocusLost() {
    }

    protected void onFrameEnter(InstanceCache controller) {
    }

    protected void onFrameLeave(InstanceCache controller) {
    }

    public abstract void onDestroy();

    protected void onFirstAttach() {
    }

    protected void onInit() {
    }

    public final boolean isActive() {
        return active;
    }

    public final void setConditions(Condition c) {
        // Replaces any earlier conditions with this single condition.
        conditions = new Condition[1];
        conditions[0] = c;
    }

    public final void setPriority(int priority) {
        // Re-sorts this object in the list by removing it and reinserting it before the first
        // object with greater depth, so equal depths keep their insertion order. For example, with
        // depths 1, 3, 3, 5 and priority 3, it lands at index 3, after both 3s. An object that is
        // not in the list only has its depth set.
        synchronized (lock) {
            depth = priority;

            if ((activeObjects != null) && activeObjects.contains(this)) {
                activeObjects.removeElement(this);
                int i1 = 0;
                for (; i1 < activeObjects.size(); i1++) {
                    if (((GameObject) activeObjects.elementAt(i1)).depth > priority) {
                        break;
                    }
                }
                activeObjects.insertElementAt(this, i1);
            }
        }
    }

    public final boolean isInList() {
        return inList;
    }

    public final void setInList(boolean flag) {
        // Adding appends the object, and setPriority then moves it to its depth slot. setPriority
        // takes the same lock again, which Java allows for the thread that already holds it.
        synchronized (lock) {
            inList = flag;

            if (activeObjects == null) {
                activeObjects = new Vector(3);
            }

            if (flag) {
                activeObjects.addElement(this);
            } else {
                activeObjects.removeElement(this);
            }

            setPriority(depth);
        }
    }

    public final Scheduler getActionQueue() {
        // The scheduler is created on first use.
        if (actionQueue == null) {
            actionQueue = new Scheduler();
        }

        return actionQueue;
    }

    public final GameObject start() {
        // Each shared font is created only if it is still missing, and defaultFont falls back to
        // plainLargeFont.
        if (boldLargeFont == null)
        {
            boldLargeFont = AppManager.getInstance().getFontFactory().createFont(2, 1024, 128);
        }
        
        if (boldMediumFont == null)
        {
            boldMediumFont = AppManager.getInstance().getFontFactory().createFont(2, 1024, 64);
        } 
        
        if (plainLargeFont == null)
        {
            plainLargeFont = AppManager.getInstance().getFontFactory().createFont(2, 256, 128);
        }
        
        if (plainMediumFont == null)
        {
            plainMediumFont = AppManager.getInstance().getFontFactory().createFont(2, 256, 64);
        }

        if (defaultFont == null)
        {
            defaultFont = plainLargeFont;
        }

        // Resources load before onInit, and both happen before the object joins the loop.
        initResources();

        onInit();

        if (rootScreen == null) {
            rootScreen = this;
        }

        // The object starts inactive, and the global transition flag goes on, so GameLoop drops
        // key input from this point.
        active = false;
        transitionActive = true;

        // Joining the list makes GameLoop tick and consider painting this object from its next
        // pass.
        setInList(true);

        refreshLayout();

        onActivate();

        // Showing is deferred to a ShowStep on this object's action queue.
        getActionQueue().add(new ShowStep(this));

        return this;
    }

    public final void close() {
        // Closing is a replacement that has no successor.
        replaceWith(null, false);
    }

    public final void replaceWith(GameObject next, boolean immediate) {
        // Input is blocked from here on, and the hand-over itself runs later from the queued
        // FinishStep, which carries the successor.
        transitioning = true;
        transitionActive = true;

        onAttach(controller);

        onDeactivate();

        getActionQueue().add(new FinishStep(this, next));
    }

    public static GameObject getRootScreen() {
        return rootScreen;
    }

    public static void setRootScreen(GameObject screen) {
        rootScreen = screen;
    }

    public static boolean isTransitionActive() {
        return transitionActive;
    }

    public static void copyActiveObjects(Vector target) {
        // Unlike getActiveObjectsSnapshot, this fills a Vector owned by the caller, and it leaves
        // that Vector untouched when the list is null.
        synchronized (lock) {
            if (activeObjects != null) {
                target.removeAllElements();

                for (int i1 = 0; i1 < activeObjects.size(); i1++) {
                    target.addElement(activeObjects.elementAt(i1));
                }

            }
        }
    }

    public static Vector getActiveObjectsSnapshot() {
        synchronized (lock) {
            // Every caller gets the same Vector, refilled here, so a caller must be done with it
            // before another snapshot is taken. GameLoop's own calls all come from its loop
            // thread.
            activeCopy.removeAllElements();

            for (int i1 = 0; i1 < activeObjects.size(); i1++) {
                activeCopy.addElement(activeObjects.elementAt(i1));
            }

            return activeCopy;
        }
    }

    public static GameObject initialize(GameObject obj) {
        // Only an object without a cache is bound. If the class cache is empty, obj becomes its
        // state: onFirstAttach runs when the cache has no data and onFrameLeave runs otherwise,
        // followed by initResources. If the cache already holds an instance, that instance is
        // returned in place of obj.
        if (obj.controller == null) {
            InstanceCache controller = InstanceCache.forClass(obj.getClass());

            if (controller.state == null) {
                controller.state = obj;

                obj.controller = controller;

                if (controller.cache == null) {
                    obj.onFirstAttach();
                } else {
                    obj.onFrameLeave(controller);
                }
                
                obj.initResources();
            } else {
                obj = controller.state;
            }
        }

        return obj;
    }

    public static void disposeObject(GameObject obj) {
        // The reverse of initialize: it calls onFrameEnter and onDestroy, then releases the cache,
        // so obj must have been bound by initialize first.
        obj.onFrameEnter(obj.controller);
        obj.onDestroy();
        obj.controller.release();
    }

    private boolean allConditionsMet() {
        // No conditions counts as met, and checking stops at the first condition that fails.
        if (conditions == null) {
            return true;
        }

        for (int i = 0; i < conditions.length; i++) {
            if (!conditions[i].check()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Static accessors let helper step classes read and change private state; each setter returns
     * the value it assigned.
     */
    static boolean isTransitioning(GameObject obj) {
        return obj.transitioning;
    }

    static boolean areConditionsMet(GameObject obj) {
        return obj.allConditionsMet();
    }

    static boolean setTransitionActive(boolean value) {
        return transitionActive = value;
    }

    static boolean setTransitioning(GameObject obj, boolean value) {
        return obj.transitioning = value;
    }

    static boolean setActive(GameObject obj, boolean value) {
        return obj.active = value;
    }

    static InstanceCache getController(GameObject obj) {
        return obj.controller;
    }
}
