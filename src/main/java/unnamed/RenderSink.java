package unnamed;

public interface RenderSink {
	public void drawShape(int x, int y, int width, int height, int stroke, int arc);

	public void drawImage(Bitmap image, int x, int y, int anchor);

	public void fillRect(int x, int y, int width, int height);

	public void drawRect(int x, int y, int width, int height);

	public void drawImageRegion(Bitmap image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor);

	public void drawPixels(int[] pixels, int x, int y, int width, int height, int depth,
			int scanLen, boolean processAlpha);

	public void drawLine(int x1, int y1, int x2, int y2, int stroke, int arc);

	public void drawString(String text, int x, int y, int anchor);

	public void fillPolygon(int x, int y, int nvert, int major, int minor, int angle);

	public void fillArea(int fillColor, int alpha, int x, int y);

	public void drawArc(int anchor, int fontType, int pixelSize, int x, int y, int color);

	public int getClipX();

	public int getClipY();

	public int getClipWidth();

	public int getClipHeight();

	public void setClip(int x, int y, int width, int height);

	public void setColor(int color);

	public void setFont(FontMetrics font);
}
