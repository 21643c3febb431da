package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.device.Device;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.util.MemoryRecordStoreManager;

/** The portal screens, one test a job, without a display: images read as missing, text 6 px a char. */
public class ScreensTest {
    /**
     * Shared by all tests and filled by the navigator stub; setUp empties it so lastElement is the
     * test's own URL.
     */
    static final Vector opened = new Vector();

    /**
     * Counts its runs so a test can check that an action fired exactly once.
     */
    static class Flag implements CommandAction {
        int runs;

        public void execute() {
            runs++;
        }
    }

    static Object proxy(Class type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler);
    }

    static void set(Object target, String name, Object value) throws Exception {
        // Looks only at fields declared by the target's own class; an inherited field is not
        // found, which is why get takes the class explicitly.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    static Object get(Object target, Class type, String name) throws Exception {
        // Reads the field as declared on type, which reaches private fields of a superclass of
        // target.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** An empty phone memory, MicroEmulator's record store in memory, a device without images, fixed fonts, a navigator that records URLs. */
    static void setUpPlatform() throws Exception {
        ContentStoreTest.emptyPhoneMemory();
        // Record stores live only in this in-memory manager, so each setup starts with none.
        final MemoryRecordStoreManager rms = new MemoryRecordStoreManager();
        MIDletBridge.setMicroEmulator((MicroEmulator) proxy(MicroEmulator.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return m.getName().equals("getRecordStoreManager") ? rms : null;
            }
        }));
        // Every display call fails, so every image read through the device counts as missing.
        final DeviceDisplay display = (DeviceDisplay) proxy(DeviceDisplay.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) throws IOException {
                throw new IOException("no image");
            }
        });
        DeviceFactory.setDevice((Device) proxy(Device.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return m.getName().equals("getDeviceDisplay") ? display : null;
            }
        }));
        // The one-element array lets the handler hand back the proxy it belongs to: any method
        // returning a Bitmap gives this same bitmap.
        final Object[] bitmap = new Object[1];
        bitmap[0] = proxy(Bitmap.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                Class r = m.getReturnType();
                // int answers are 10, so every bitmap is 10x10; a render sink answers 0 to int
                // queries and null to everything else.
                return r == Bitmap.class ? bitmap[0] : r == int.class ? new Integer(10) : r == RenderSink.class
                        ? proxy(RenderSink.class, new InvocationHandler() {
                            public Object invoke(Object p2, Method m2, Object[] a2) {
                                return m2.getReturnType() == int.class ? new Integer(0) : null;
                            }
                        }) : null;
            }
        });
        AppManager.getInstance().setWidgetFactory((ComponentFactory) proxy(ComponentFactory.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                // Only bitmaps and font metrics are made; any other factory call gets null.
                return m.getName().equals("createBitmap") ? bitmap[0] : m.getName().equals("createFontMetrics") ? new UiBaseSceneTest.FixedFont() : null;
            }
        }));
        set(AppManager.getInstance(), "fontFactory", new UiBaseSceneTest.FixedFont());
        // Records each platform URL in opened and reports true for any boolean query.
        AppManager.getInstance().setNavigator((Navigator) proxy(Navigator.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                if (m.getName().equals("openPlatformUrl")) {
                    opened.addElement(a[0]);
                }
                return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
            }
        }));
        // The halves are set separately and must stay at half the size.
        GameObject.screenWidth = 240;
        GameObject.screenHeight = 320;
        GameObject.halfScreenWidth = 120;
        GameObject.halfScreenHeight = 160;
        set(MainController.getInstance(), "softKeys", new SoftKeyManager());
        set(MainController.getInstance(), "screen", new GameScreen());
    }

    /** A menu of the given categories, selected the first, with the two leaving-portal popups. */
    static Playlist menu(String[] names, String external, String internal) throws Exception {
        OdpMenuParser parser = new OdpMenuParser();
        parser.onDocumentStart();
        for (int i = 0; i < names.length; i++) {
            // Entries get indexes 0 to n-1 and ids c0, c1, and so on.
            parser.items.addElement(new MenuItem(names[i], null, null, i, "c" + i));
        }
        parser.externalLeavingUrl = external;
        parser.internalLeavingUrl = internal;
        // Stored in MainController so screens that read the controller's playlist see this one.
        Playlist playlist = new Playlist(parser);
        set(MainController.getInstance(), "playlist", playlist);
        return playlist;
    }

    @Before
    public void setUp() throws Exception {
        setUpPlatform();
        opened.removeAllElements();
    }

    @Test
    public void carouselTurnsThroughTheCategories() throws Exception {
        Playlist playlist = menu(new String[] { "News", "Music", "Games" }, null, null);
        playlist.move(true);
        assertEquals("Music", playlist.getEntryTitle(playlist.getSelectedIndex()));
        // The current entry is the very entry at the selected index.
        assertSame(playlist.getEntry(1), playlist.getCurrentEntry());
    }

    @Test
    public void searchFieldOpensTheSearchUrlWithTheTypedText() throws Exception {
        menu(new String[] { "News" }, null, null);
        SearchField field = SearchField.create("http://search.example/?q=", "red", null, "web", 0);
        // These three presses type "a d", which the URL carries with the space as %20.
        field.textField.handleKeyCode(2048);
        field.textField.handleKeyCode(512);
        field.textField.handleKeyCode(4096);
        assertTrue(field.createModel().isKeySupported(16));
        assertEquals("http://search.example/?q=a%20d", opened.lastElement());
        // the test font's glyphs (10 px) fit the field's 12 px at every size: the largest is taken
        assertEquals(128, TextUtils.pickSize(12));
    }

    @Test
    public void urlFieldPrefixesHttpAndTheAreaPrefix() throws Exception {
        menu(new String[] { "News" }, null, null);
        UpdateSettings settings = ServiceRegistry.getInstance().getPortalService().getSettings();
        settings.setRoamingUpdateSetting(UpdateSettings.ANSWER_YES);
        SearchField field = SearchField.create("red", 1, "http://proxy.example/?u=");
        field.textField.appendText("portal.example", false);
        field.createModel().isKeySupported(16);
        assertEquals("http://proxy.example/?u=http://www.portal.example", opened.lastElement());
        // the typed URL leaves the user's roaming choice as it is
        assertEquals(UpdateSettings.ANSWER_YES, settings.getRoamingUpdateSetting());
    }

    @Test
    public void popupAnswersTheSoftKeysThroughItsActions() throws Exception {
        Flag left = new Flag();
        Flag right = new Flag();
        PopupDialog popup = new PopupDialog("/screens/leaving.svg", new CommandItem(1008, left, 1002, right, MenuScreen.confirmAction));
        BackKeyHandler keys = new BackKeyHandler(popup);
        // Asking about each soft key runs its action, each exactly once.
        assertTrue(keys.isKeySupported(KeyItem.LEFT_SOFT_KEY));
        assertTrue(keys.isKeySupported(KeyItem.RIGHT_SOFT_KEY));
        assertEquals(1, left.runs);
        assertEquals(1, right.runs);
    }

    @Test
    public void helpShowsAllHelpPagesWithArrowsOrOnePageWithout() throws Exception {
        SingleOptionForm help = new SingleOptionForm(null);
        // Without a page, all help pages are shown with arrows; given one page, only that page is
        // shown, without arrows.
        assertEquals(AppConfig.helpScreens.length, help.menuList.getPageCount());
        assertTrue(help.hasArrows);
        SingleOptionForm one = new SingleOptionForm("/screens/help/helpHowUse.svg");
        assertEquals(1, one.menuList.getPageCount());
        assertFalse(one.hasArrows);
    }
}
