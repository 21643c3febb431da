package unnamed;

/**
 * Pixel content drawn by a sprite: its pixels, width and height.
 */
public interface Sprite {
    int[] getPixels();

    int getWidth();

    int getHeight();

    void advance();

    /**
     * Draws the current content onto target at x, y.
     */
    void draw(RenderSink target, int x, int y);
}
