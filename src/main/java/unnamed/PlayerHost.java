package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;

/**
 * A screen showing a player. The player's events and its release run on threads of their own
 * (PlayerStartThread, ReleaseThread, CleanupThread), one at a time under LOCK.
 */
public abstract class PlayerHost extends BaseScreen implements PlayerListener {
    static final Object LOCK = new Object();

    VideoPlayback player;

    public PlayerHost(String screenPath) {
        super(screenPath);
    }

    public void onShow() {
        super.onShow();
        if (player != null && player.getPlayer() != null) {
            // The listener is added on each show, and only when a player exists.
            player.getPlayer().addPlayerListener(this);
        }
    }

    public void playerUpdate(Player p, String event, Object eventData) {
        // Each event starts its own thread; playerUpdate itself does no work.
        new PlayerStartThread(this, event, p).start();
    }

    public void onDestroy() {
        super.onDestroy();
        // The player is released on its own thread after the screen's own teardown.
        new CleanupThread(this).start();
    }

    // The player has started while the host is still shown: show its video.
    static void showVideo(PlayerHost host, Player p, boolean visible) {
        VideoControl vc = (VideoControl) p.getControl("VideoControl");
        // getControl returns null when the player has no video, e.g. audio only.
        if (vc != null) {
            vc.setVisible(visible);
        }
    }

    // The host is gone: stop a player it still holds.
    static void releaseResources(PlayerHost host) {
        // A host without a player has nothing to stop.
        if (host.player != null) {
            host.player.stop();
        }
    }
}
