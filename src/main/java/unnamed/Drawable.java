package unnamed;

/**
 * Interface for images that can be measured, read and drawn.
 */
public interface Drawable {

    /**
     * Returns the width of this drawable in pixels.
     */
    int getWidth();

    /**
     * Returns the height of this drawable in pixels.
     */
    int getHeight();

    /**
     * Returns raw ARGB pixel data.
     */
    void readPixels(int[] sourcePixels, int sourceWidth, int sourceHeight, int[] targetPixels, int targetWidth, int targetHeight);

    /**
     * Draws this drawable into the given sink at the given coordinates.
     */
    void draw(RenderSink backgroundBuffer, int x, int y);

}
