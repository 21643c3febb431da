package unnamed;

import java.util.Hashtable;

public class PreviewVideoScreen extends BaseScreen {
    SceneNode previewVideo;
    SubNode source;
    Player2 player;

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
            final int x = psX + (viewWidth >> 8);
            final int y = psY + (viewHeight >> 8);
            if (source.getDataNode() != null) {
            }
            player.load(source.getPath(),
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
        player.stop();
        player = null;
    }
}
