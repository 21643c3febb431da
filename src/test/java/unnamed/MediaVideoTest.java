package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.PhoneVideoPlayer;

/** The video preview in the started MIDlet: the clip plays from its file through the phone's video player stand-in. */
public class MediaVideoTest {
    /** The start of a 3GPP file: its 'ftyp' box. */
    static final byte[] CLIP = { 0, 0, 0, 24, 'f', 't', 'y', 'p', '3', 'g', 'p', '4', 0, 0, 0, 0, 'i', 's', 'o', 'm', '3', 'g', 'p', '4' };

    @BeforeClass
    public static void start() throws Exception {
        // Starts the MIDlet once for all tests of the class; release undoes it after the last.
        CoreStartTest.started();
    }

    @AfterClass
    public static void tearDown() {
        CoreStartTest.release();
    }

    @Test
    public void videoLinkPlaysTheClipFromItsFileInThePageRectangleAndLeavingReleasesThePlayer() throws Exception {
        // Kept to check that leaving the preview restores the game loop's pace.
        int sleep = GameLoop.getInstance().getSleepMillis();
        ContentSlot slot = ServiceRegistry.getInstance().getPortalService().getContentManager().getResources();
        slot.addContent(MediaPreviewTest.content("clip.3gp", "video/3gpp", CLIP));
        ImageLoader.openUrl("odp://clip.3gp", true);
        PreviewVideoScreen preview = (PreviewVideoScreen) MediaPreviewTest.opened(PreviewVideoScreen.class);
        Player player = VideoPlayer.getInstance().getPlayer();
        // The clip plays from a file named after the slot "odp1" and the content id.
        assertEquals("file:///root1/odp1clip.3gp", ScreensTest.get(player, PhoneVideoPlayer.class, "locator"));
        assertEquals("video/3gpp", player.getContentType());
        // preview_video.svg's video area (10,32 260x104) in the popup at 20,30 of the 320x240 screen
        String[] rect = { "x", "y", "width", "height" };
        int[] expected = { 30, 62, 260, 104 };
        for (int i = 0; i < rect.length; i++) {
            assertEquals(rect[i], Integer.valueOf(expected[i]), ScreensTest.get(player, PhoneVideoPlayer.class, rect[i]));
        }

        preview.onShow();
        assertEquals(Player.STARTED, player.getState());
        // started again while it plays, then a clip loaded again: the first player is closed
        preview.player.play();
        preview.player.load("file:///root1/odp1clip.3gp", "video/3gpp", 30, 62, 260, 104, -1, false);
        assertEquals(Player.CLOSED, player.getState());
        // The second load made a new player; the close below must release that one.
        player = VideoPlayer.getInstance().getPlayer();
        preview.close();
        // Release is not immediate: this waits up to 100 x 20 ms = 2 s.
        for (int i = 0; i < 100 && preview.player != null; i++) {
            Thread.sleep(20);
        }
        assertNull(preview.player);
        assertEquals(Player.CLOSED, player.getState());
        assertEquals(sleep, GameLoop.getInstance().getSleepMillis());
    }
}
