/*
 * Drawing surface the screens paint through: shapes, images and image regions, raw RGB pixel
 * arrays, text, and clip, colour and font state. Paint code saves the clip and restores it
 * afterwards through GraphicsUtil.
 */
package unnamed;

public interface RenderSink {
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle);

	public void drawImage(Bitmap image, int x, int y, int anchor);

	public void drawLine(int x1, int y1, int x2, int y2);

	public void drawRect(int x, int y, int width, int height);

	/**
	 * Copies a source rectangle of the image, with a transform, to a target point.
	 */
	public void drawImageRegion(Bitmap image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor);

	/**
	 * scanlength is the distance in the array from one row to the next; offset is where the first
	 * pixel is.
	 */
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y,
			int width, int height, boolean processAlpha);

	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

	public void drawString(String text, int x, int y, int anchor);

	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle);

	public void fillRect(int x, int y, int width, int height);

	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

	public int getClipX();

	public int getClipY();

	public int getClipWidth();

	public int getClipHeight();

	public void setClip(int x, int y, int width, int height);

	public void setColor(int color);

	public void setFont(FontMetrics font);
}
