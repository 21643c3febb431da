package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Display;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDevice;

/** The start: MainMidlet through AppManager and MainController to the main canvas, and the exit. */
public class CoreStartTest {

    /** A MicroEmulator device without a window (records in memory). */
    static synchronized void headlessDevice() throws Exception {
        if (DeviceFactory.getDevice() != null) {
            return;
        }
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
        if (midlet == null) {
            System.setProperty("java.awt.headless", "true");
            Settings.useEmptyResources = true;
            headlessDevice();
            midlet = new MainMidlet();
            midlet.startApp();
            // the loop stops here so that it ticks no other test's objects
            GameLoop.getInstance().pause();
        }
        return midlet;
    }

    /** Drops the fonts of the emulator device, which the next test classes' devices cannot measure with. */
    static void release() {
        GameObject.largeBufferA = GameObject.largeBufferB = null;
        GameObject.smallBufferA = GameObject.smallBufferB = GameObject.defaultFont = null;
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
        assertSame(GameScreen2.getInstance(), AppManager.getInstance().getCanvasHost());
        assertSame(GameScreen2.getInstance(), Display.getDisplay(midlet).getCurrent());
        assertTrue(MainController.getInstance().getScreenManager() instanceof GameScreen);
        assertFalse(MainController.hasValidLicense());
    }
}
