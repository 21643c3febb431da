package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A platform image: loaded from a path or bytes, created blank or from pixels, drawn on through a RenderSink.
 */
public interface Bitmap {
    Bitmap fromResource(DataSource source);

    Bitmap copyFrom(Bitmap source);

    Bitmap createImage(int width, int height);

    Bitmap loadImage(String path);

    Bitmap loadImage(String path, boolean fix);

    Bitmap fromRgb(int[] rgbData, int width, int height, boolean hasAlpha);

    RenderSink getCanvas();

    int getWidth();

    int getHeight();

    /**
     * Arguments follow the order of Image.getRGB; Animation reads the top byte of each value as
     * alpha.
     */
    void getPixels(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height);

    Image getImage();

    String getSourceUrl();
}
