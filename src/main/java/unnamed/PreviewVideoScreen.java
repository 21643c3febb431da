/*
 * Plays a media source inside the "preview_video" node of a player screen. onActivate creates a
 * player from AppManager and loads the source at the node's size and position offset by the clip
 * origin, swallowing any failure; onShow then starts the player created there. Losing focus hands
 * the player to a ReleaseThread, and refresh calls close.
 */
package unnamed;

import java.util.Hashtable;

public class PreviewVideoScreen extends PlayerHost {
    SceneNode previewVideo;
    SubNode source;

    public PreviewVideoScreen(SubNode media) {
        super(ResourcePaths.previewVideoPath);
        source = media;
        previewVideo = new SceneNode();
        keyHandlers = new Hashtable();
        keyHandlers.put("preview_video", previewVideo);
    }

    public void refresh() {
        close();
    }

    public void onActivate() {
        try {
            super.onActivate();
            player = AppManager.getInstance().createPlayer();
            final int psWidth = previewVideo.getBounds().width;
            final int psHeight = previewVideo.getBounds().height;
            final int psX = previewVideo.getBounds().x;
            final int psY = previewVideo.getBounds().y;
            // The clip coordinates are shifted right by 8 bits, so a clip X of 2560 adds 10 to the
            // node's x.
            final int x = psX + (getClipX() >> 8);
            final int y = psY + (getClipY() >> 8);
            if (source.getLocation() != null) {
            }
            player.load(source.getLocation(),
                source.getMimeType(), x, y, psWidth, psHeight,
                -1, false);
        } catch (Throwable tt) {
            // Ignore
        }
    }

    public void onShow() {
        super.onShow();
        player.play();
    }

    public void onFocusLost() {
        super.onFocusLost();
        new ReleaseThread(this).start();
    }
}
