package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

/** The media previews: audio (MIDI) with an image, image, video; without a display or sound device. */
public class MediaPreviewTest {
    static final byte[] MIDI = { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, 12,
            0, (byte) 0x90, 60, 100, 96, (byte) 0x80, 60, 0, 0, (byte) 0xFF, 0x2F, 0 };

    static MediaContent content(String id, String mime, byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(id);
        out.writeUTF(mime);
        out.writeInt(data.length);
        out.write(data);
        return MediaContent.create(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), "odp1", false);
    }

    @Before
    public void setUp() throws Exception {
        ScreensTest.setUpPlatform();
        final DeviceDisplay display = (DeviceDisplay) ScreensTest.proxy(DeviceDisplay.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return new J2SEMutableImage(240, 260);
            }
        });
        DeviceFactory.setDevice((Device) ScreensTest.proxy(Device.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return m.getName().equals("getDeviceDisplay") ? display : null;
            }
        }));
    }

    @Test
    public void audioAnchorPreviewPlaysTheMidiAndLeavingClosesIt() throws Exception {
        ChildKey tune = (ChildKey) content("tune.mid", "audio/midi", MIDI);
        ImageResource cover = (ImageResource) content("cover.png", "image/png", new byte[] { 1 });
        PreviewPage page = new PreviewPage(tune, cover);
        page.start();
        System.out.println("loadId=" + page.loadId + " list=" + page.currentList);
        Vector players = (Vector) ScreensTest.get(SoundPlayerManager.getInstance(), SoundPlayerManager.class, "players");
        Player player = (Player) players.elementAt(page.loadId);
        System.out.println("state=" + player.getState());
        page.onFocusGained();
        assertEquals(Player.STARTED, player.getState());
        page.close();
        for (int i = 0; i < 100; i++) { GameObject.getRootScreen(); }
        page.onFocusLost();
        assertEquals(Player.CLOSED, player.getState());
    }
}
