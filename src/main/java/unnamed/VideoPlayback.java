package unnamed;

import javax.microedition.media.Player;

/**
 * A player of video content shown in a rectangle of the screen.
 */
public interface VideoPlayback extends PlaybackControl {
    /**
     * Shows url in the rectangle given by displayX, displayY, displayWidth and displayHeight.
     */
    void load(String url, String contentType, int displayX, int displayY,
              int displayWidth, int displayHeight, int rotation, boolean fullScreen);

    Player getPlayer();
}
