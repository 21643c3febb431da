package unnamed;

/**
 * Pixel content drawn by a sprite. The names are the ones Sprite2 uses:
 * getCoords() gives the pixels, getCurrentFrame() the width, getFrameCount() the height.
 */
public interface Sprite {
    int[] getCoords();

    int getCurrentFrame();

    int getFrameCount();

    void advance();

    void draw(RenderSink target, int x, int y);
}
