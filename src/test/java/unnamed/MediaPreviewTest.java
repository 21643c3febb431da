package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.j2se.J2SEMutableImage;

/** The media previews (audio with an image, image) in MicroEmulator's media, without a display; the video preview is in MediaVideoTest. */
public class MediaPreviewTest {
    /**
     * Handed over under the audio/midi type; the tests only check that a player of that type
     * starts.
     */
    static final byte[] MIDI = { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, 12,
            0, (byte) 0x90, 60, 100, 96, (byte) 0x80, 60, 0, 0, (byte) 0xFF, 0x2F, 0 };
    static final String PAGE = "<svg viewBox='0 0 240 320' xmlns:xlink='http://www.w3.org/1999/xlink' xmlns:odp='x'>"
            + "<audio_anchor xlink:href='odp://tune.mid' odp:image_href='odp://cover.png'>"
            + "<rect x='10' y='70' width='220' height='24'/></audio_anchor></svg>";

    /**
     * Builds the record MediaContent.create reads: id and MIME type as modified UTF-8, each with a
     * two-byte length, then the data length as a 4-byte int, then the data. Written in any other
     * order, the record is misread.
     */
    static MediaContent content(String id, String mime, byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(id);
        out.writeUTF(mime);
        out.writeInt(data.length);
        out.write(data);
        // Gives null for a type it does not handle, as text/plain shows below.
        return MediaContent.create(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), "odp1", false);
    }

    /** The screen of the given class that was opened last. */
    static GameObject opened(Class type) {
        // Searched from the end, so of several open screens of one class the newest wins; null
        // when none is open.
        Vector screens = GameObject.getActiveObjectsSnapshot();
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (type.isInstance(screens.elementAt(i))) {
                return (GameObject) screens.elementAt(i);
            }
        }
        return null;
    }

    /**
     * The image is 10 px a side, from setUpPlatform's bitmaps, so it sits at half the spare room:
     * a 240 px wide area puts it at x 115.
     */
    static void assertCentred(SceneNode area) {
        SceneNode image = (SceneNode) area.getChildren().elementAt(0);
        assertTrue(image instanceof ImageView);
        assertEquals((area.getBounds().width - 10) / 2, image.getPosition().x);
        assertEquals((area.getBounds().height - 10) / 2, image.getPosition().y);
    }

    private Device device;

    @Before
    public void setUp() throws Exception {
        // Kept before setUpPlatform replaces the device, for tearDown to put back.
        device = DeviceFactory.getDevice();
        ScreensTest.setUpPlatform();
        // Unlike setUpPlatform's display, which fails every image, this one answers every call
        // with a 240x260 image.
        final DeviceDisplay display = (DeviceDisplay) ScreensTest.proxy(DeviceDisplay.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return new J2SEMutableImage(240, 260);
            }
        });
        // Every font manager call is answered with 10.
        final Object fonts = ScreensTest.proxy(FontManager.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return new Integer(10);
            }
        });
        // Only the display and font manager are answered; every other device call gets null.
        DeviceFactory.setDevice((Device) ScreensTest.proxy(Device.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return m.getName().equals("getDeviceDisplay") ? display : m.getName().equals("getFontManager") ? fonts : null;
            }
        }));
        // Only createPlayer is swapped for the real factory's; every other call still reaches
        // setUpPlatform's stub.
        final ComponentFactory platform = AppManager.getInstance().getWidgetFactory();
        AppManager.getInstance().setWidgetFactory((ComponentFactory) ScreensTest.proxy(ComponentFactory.class,
                new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) throws Exception {
                        return m.getName().equals("createPlayer") ? new WidgetFactory().createPlayer() : m.invoke(platform, a);
                    }
                }));
        ScreensTest.set(MainController.getInstance().getMainScreen(), "frameView", new CategoryScreen());
        ContentSlot slot = ServiceRegistry.getInstance().getPortalService().getContentManager().getResources();
        // The page's anchor refers to tune.mid and cover.png, so they are added before any test
        // opens the page.
        slot.addContent(content("tune.mid", "audio/midi", MIDI));
        slot.addContent(content("cover.png", "image/png", new byte[] { 1 }));
        slot.addContent(content("clip.3gp", "video/3gpp", new byte[] { 2 }));
        slot.addContent(content("page", "image/svg+xml", PAGE.getBytes("UTF-8")));
    }

    /** The next test classes find the device and fonts as they were. */
    @After
    public void tearDown() throws Exception {
        // The field is static: the new DeviceFactory only lets set find it through its class.
        ScreensTest.set(new DeviceFactory(), "device", device);
        // Undoes the fixed font setUpPlatform put in.
        ScreensTest.set(AppManager.getInstance(), "fontFactory", null);
        CoreStartTest.release();
    }

    @Test
    public void fireOnTheAudioAnchorPlaysTheMidiWithItsImageAndLeavingClosesThePlayer() throws Exception {
        ListPanel page = new ImageLoader(new String[] { "page" }, new Hashtable(), new Dimension(240, 320), false).getPage(0);
        page.focusItem(0);
        page.handleEvent(KeyEvent.create(1, -5));

        PreviewPage preview = (PreviewPage) opened(PreviewPage.class);
        // The manager's private list is read to reach the preview's player by its loadId.
        Vector players = (Vector) ScreensTest.get(SoundPlayerManager.getInstance(), SoundPlayerManager.class, "players");
        Player player = (Player) players.elementAt(preview.loadId);
        assertEquals("audio/midi", player.getContentType());
        assertEquals(Player.STARTED, player.getState());
        assertCentred(preview.previewImage);

        // Closing must both close the player and drop it from the manager's list.
        preview.close();
        assertEquals(Player.CLOSED, player.getState());
        assertFalse(players.contains(player));
    }

    @Test
    public void largeImageOfTheAudioPreviewFitsItsAreaInItsShape() throws Exception {
        final ComponentFactory platform = AppManager.getInstance().getWidgetFactory();
        final Bitmap bitmap = platform.createBitmap();
        // 600x100 is wider than the area, so it must be scaled down; methods returning a Bitmap
        // give this proxy back, so scaled copies keep the 6:1 shape, and the rest go to a real
        // bitmap.
        final Bitmap wide = (Bitmap) ScreensTest.proxy(Bitmap.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) throws Exception {
                return m.getName().equals("getWidth") ? new Integer(600) : m.getName().equals("getHeight") ? new Integer(100)
                        : m.getReturnType() == Bitmap.class ? p : m.invoke(bitmap, a);
            }
        });
        // Wraps setUp's factory, so createPlayer stays swapped as well.
        AppManager.getInstance().setWidgetFactory((ComponentFactory) ScreensTest.proxy(ComponentFactory.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) throws Exception {
                return m.getName().equals("createBitmap") ? wide : m.invoke(platform, a);
            }
        }));
        new PreviewPage((ChildKey) ServiceRegistry.getInstance().getPortalService().getContentManager().getResources().find("tune.mid"),
                (ImageResource) ServiceRegistry.getInstance().getPortalService().getContentManager().getResources().find("cover.png")).start();

        SceneNode area = ((PreviewPage) opened(PreviewPage.class)).previewImage;
        Rect image = ((SceneNode) area.getChildren().elementAt(0)).getBounds();
        assertTrue(image.width <= area.getBounds().width && image.height <= area.getBounds().height);
        // A 6:1 image fitted to 240 px comes out 240x40; with integer division, 220 wide expects
        // 36.
        assertEquals(image.width / 6, image.height);
    }

    @Test
    public void imageLinkOpensTheImagePreviewWithTheImageCentred() {
        // An image link on its own opens PreviewScreen, not the audio PreviewPage.
        ImageLoader.openUrl("odp://cover.png", true);
        assertCentred(((PreviewScreen) opened(PreviewScreen.class)).previewImage);
    }

    @Test
    public void mimeTypeDecidesTheContentClass() throws Exception {
        // IMAGE/JPEG checks that the type matches regardless of case; SVG is kept as raw bytes,
        // not as an image.
        String[] mimes = { "image/png", "IMAGE/JPEG", "image/gif", "image/svg+xml", "application/ad-metadata",
                "audio/midi", "audio/mpeg", "audio/3gpp", "audio/x-ms-wma", "video/3gpp" };
        Class[] classes = { ImageResource.class, ImageResource.class, ImageResource.class, ByteArrayResource.class,
                ItemSelector.class, ChildKey.class, ChildKey.class, ChildKey.class, ChildKey.class, SubNode.class };
        for (int i = 0; i < mimes.length; i++) {
            // The MIME type is the message, so a failure names the type.
            assertSame(mimes[i], classes[i], content("c" + i, mimes[i], new byte[] { 1 }).getClass());
        }
        // An unknown type yields no content rather than an exception.
        assertNull(content("t", "text/plain", new byte[] { 1 }));
    }
}
