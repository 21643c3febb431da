/*
 * Wraps a MIDP lcdui Image behind the Bitmap interface. Each loader replaces the held image and
 * returns this, so calls can chain; the size, pixel and canvas getters then delegate to that image
 * and need a successful load first.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Midp-specific implementation of the Bitmap interface.
 */
public class MidpImage implements Bitmap {

  /** source path */
  String sourceUrl;

  /** image */
  private Image image;

  /**
   * Load an image from the given data.
   * 
   * @param source image data
   * @return reference to this object
   */
  public Bitmap fromResource(DataSource source) {
    // A null source or null byte data yields null rather than this, so callers must check the
    // result.
    if (source == null) {
      return null;
    }
    byte[] data = source.readBytes();
    if (data == null) {
      return null;
    }
    return fromBytes(data, 0, data.length);
  }

  private Bitmap fromBytes(byte[] data, int offset, int length) {
    image = Image.createImage(data, offset, length);
    return this;
  }

  /** {@inheritDoc} */
  public Bitmap copyFrom(Bitmap source) {
    image = Image.createImage(source.getImage());
    return this;
  }

  /** {@inheritDoc} */
  public Bitmap createImage(int width, int height) {
    image = Image.createImage(width, height);
    return this;
  }

  /** {@inheritDoc} */
  public Bitmap loadImage(String path) {
    return loadImage(path, false);
  }

  /** {@inheritDoc} */
  public Bitmap loadImage(String path, boolean fix) {
    // The path is recorded before loading, so it is kept even if loading fails; on IOException the
    // previous image stays and null is returned.
    this.sourceUrl = path;
    try {
      image = Image.createImage(path);
    } catch (IOException e) {
      return null;
    }
    return this;
  }

  /** {@inheritDoc} */
  public Bitmap fromRgb(
      int[] rgbData, int width, int height, boolean hasAlpha) {
    image = Image.createRGBImage(rgbData, width, height, hasAlpha);
    return this;
  }

  /** {@inheritDoc} */
  public RenderSink getCanvas() {
    // MIDP gives Graphics only for mutable images, such as those from createImage(width, height);
    // decoded images throw IllegalStateException here.
    return DirectGraphics.wrap(image.getGraphics());
  }

  /** {@inheritDoc} */
  public int getHeight() {
    return image.getHeight();
  }

  /** {@inheritDoc} */
  public void getPixels(
      int[] rgbData, int offset, int scanlength,
      int x, int y, int width, int height) {
    image.getRGB(rgbData, offset, scanlength, x, y, width, height);
  }

  /** {@inheritDoc} */
  public int getWidth() {
    return image.getWidth();
  }

  /** {@inheritDoc} */
  public Image getImage() {
    return image;
  }
  
  public String getSourceUrl() {
    return sourceUrl;
  }

}
