package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDevice;

/** The start: MainMidlet through AppManager and MainController to the main canvas, and the exit. */
public class CoreStartTest {

    /** A MicroEmulator device without a window (records in memory). */
    static synchronized void headlessDevice() throws Exception {
        // The device factory is global, so an existing device is reused.
        if (DeviceFactory.getDevice() != null) {
            return;
        }
        // Headless keeps its Common in a private field; reading it gives the device setup without
        // a window.
        Field emulator = Headless.class.getDeclaredField("emulator");
        emulator.setAccessible(true);
        Common common = (Common) emulator.get(new Headless());
        List params = new ArrayList();
        params.add("--rms");
        params.add("memory");
        common.initParams(params, new DeviceEntry("Default device", null,
                "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
    }

    private static MainMidlet midlet;

    /** The MIDlet, made and started once for all CORE tests. */
    static synchronized MainMidlet started() throws Exception {
        // One MIDlet for the whole JVM; later calls return the same one.
        if (midlet == null) {
            // Set before any AWT class loads, since the setting is read only once.
            System.setProperty("java.awt.headless", "true");
            // Emptied before the first start, so the start begins from the default slot.
            ContentStoreTest.emptyPhoneMemory();
            headlessDevice();
            midlet = new MainMidlet();
            MIDletBridge.setCurrentMIDlet(midlet); // the MIDlet's other threads see it, as in the emulator
            midlet.startApp();
            // the start's pull (from the startup chain's thread) ends before a test asks for its own
            for (int i = 0; i < 250 && (ClientUpdater.getInstance().getCurrentTask() == null || ClientUpdater.getInstance().isTaskRunning()); i++) {
                Thread.sleep(20);
            }
            // the loop stops here so that it ticks no other test's objects
            GameLoop.getInstance().pause();
        }
        return midlet;
    }

    static final Vector calls = new Vector();

    /** A navigator in place of the MIDlet: answers CSN, records the other calls (name and first argument). */
    static void recordingNavigator() {
        // Cleared on every call, so calls holds only the current test's calls.
        calls.removeAllElements();
        AppManager.getInstance().setNavigator((Navigator) ScreensTest.proxy(Navigator.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                if (m.getName().equals("lookupString")) {
                    // The same CSN as the JAD in ContentStoreTest, so an offer appears only when a
                    // test sets a different latest name.
                    return "CSN".equals(a[0]) ? "ODP-1.0" : null;
                }
                // A method with no arguments records its bare name, as in "[exit]".
                calls.addElement(a == null ? m.getName() : m.getName() + " " + a[0]);
                return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        }));
    }

    /** Drops the fonts of the emulator device, which the next test classes' devices cannot measure with. */
    static void release() {
        // Called from every CORE class's AfterClass.
        GameObject.boldLargeFont = GameObject.boldMediumFont = null;
        GameObject.plainLargeFont = GameObject.plainMediumFont = GameObject.defaultFont = null;
    }

    @BeforeClass
    public static void setUp() throws Exception {
        started();
    }

    @AfterClass
    public static void tearDown() {
        release();
    }

    @Test
    public void startShowsTheMainCanvasAndTheMainScreen() throws Exception {
        assertSame(midlet, AppManager.getInstance().getNavigator());
        assertSame(MainCanvas.getInstance(), AppManager.getInstance().getCanvasHost());
        assertSame(MainCanvas.getInstance(), Display.getDisplay(midlet).getCurrent());
        assertTrue(MainController.getInstance().getMainScreen() instanceof GameScreen);
        assertFalse(MainController.hasValidLicense());
    }

    @Test
    public void keysReachTheLoopInTheOrderTheyCame() throws Exception {
        MainCanvas canvas = MainCanvas.getInstance();
        final Vector keys = new Vector();
        canvas.setInputSink((InputSink) ScreensTest.proxy(InputSink.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                keys.addElement(m.getName() + " " + a[0]);
                return null;
            }
        }));
        try {
            // Vector.addElement synchronizes on the vector, so holding its lock blocks the sink.
            // All four key events queue up before any is delivered.
            synchronized (keys) { // the loop is in a frame while 2 and 3 are typed
                canvas.keyPressed(50);
                canvas.keyReleased(50);
                canvas.keyPressed(51);
                canvas.keyReleased(51);
                Thread.sleep(100);
            }
            // Waits at most 2 s for the four events.
            for (int i = 0; i < 100 && keys.size() < 4; i++) {
                Thread.sleep(20);
            }
            assertEquals("[onPress 50, onRelease 50, onPress 51, onRelease 51]", keys.toString());
        } finally {
            // Gives the input back to the loop for the tests that follow.
            canvas.setInputSink(GameLoop.getInstance());
        }
    }

    @Test
    public void exitAsksAndItsConfirmEndsThroughTheNavigator() throws Exception {
        recordingNavigator();
        try {
            MainController.getInstance().exit(true);
            MenuScreen question = (MenuScreen) GameObject.getActiveObjectsSnapshot().lastElement();
            assertEquals(ResourcePaths.exitQuestionPath, ScreensTest.get(question, MenuScreen.class, "itemLabel"));
            // The question alone reaches the navigator with nothing; only the confirm exits.
            assertTrue(calls.isEmpty());
            new BackKeyHandler(question).isKeySupported(KeyItem.RIGHT_SOFT_KEY);
            assertEquals("[exit]", calls.toString());
        } finally {
            // Restores the MIDlet as navigator even when an assertion fails.
            AppManager.getInstance().setNavigator(midlet);
        }
    }

    @Test
    public void pauseStopsTheLoopAndResumeContinuesAPendingUpdate() throws Exception {
        GameLoop loop = GameLoop.getInstance();
        // A pending task, so that the resume shows the progress screen.
        ClientUpdater.getInstance().setCurrentTask(new DownloadTask(new UpdateRequest(null, null, PullType.CLIENT_SCHEDULED_PULL)));
        loop.resume();
        midlet.pauseApp();
        assertEquals(Boolean.TRUE, ScreensTest.get(loop, GameLoop.class, "paused"));
        midlet.startApp();
        assertEquals(Boolean.FALSE, ScreensTest.get(loop, GameLoop.class, "paused"));
        MenuScreen updating = (MenuScreen) GameObject.getActiveObjectsSnapshot().lastElement();
        assertTrue(updating instanceof ProgressScreen);
        new BackKeyHandler(updating).isKeySupported(KeyItem.RIGHT_SOFT_KEY); // cancel it
        // Pauses the loop again, as started() left it.
        loop.pause();
    }

    @Test
    public void newContentRebuildsTheMainScreenAndItsPromotionPagesTurnAgain() throws Exception {
        GameScreen screen = MainController.getInstance().getMainScreen();
        PageSelector[] shown = new PageSelector[2];
        // Two rounds: the second setMenu replaces the first round's promotion area.
        for (int i = 0; i < shown.length; i++) {
            Playlist playlist = ScreensTest.menu(new String[] { "News" }, null, null);
            MenuEntry area = MenuEntry.createPromotionArea("Promo", "red");
            area.addContent("/p1.svg", "One", "p1");
            area.addContent("/p2.svg", "Two", "p2");
            area.setType(1);
            area.setDisplayInterval(1);
            playlist.getEntry(0).addItem(area);
            screen.setMenu(playlist);
            shown[i] = (PageSelector) screen.getList().getCurrentItem();
        }
        assertNull(screen.getActionQueue().find(shown[0].alarmKey)); // the replaced area turns no more
        // 2100 ms past now turns the second area on to its second page.
        screen.getActionQueue().updateAll(System.currentTimeMillis() + 2100);
        assertEquals(1, shown[1].pageIndex);
    }

    @Test
    public void fireOnTheCarouselOpensTheHelpOfTheCategory() throws Exception {
        Playlist playlist = ScreensTest.menu(new String[] { "News" }, null, null);
        playlist.getEntry(0).hint = "/screens/help/helpHowUse.svg";
        CategoryScreen carousel = MainController.getInstance().getMainScreen().getFrameView();
        assertTrue(new KeyHandler(carousel).isKeySupported(KeyItem.FIRE_KEY));
        SingleOptionForm help = (SingleOptionForm) GameObject.getActiveObjectsSnapshot().lastElement();
        assertArrayEquals(new String[] { "/screens/help/helpHowUse.svg" }, help.options);
        carousel.highlighted = false; // the areas have the keys
        assertFalse(new KeyHandler(carousel).isKeySupported(KeyItem.FIRE_KEY));
        carousel.highlighted = true;
    }
}
