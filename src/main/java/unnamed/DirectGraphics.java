/*
 * Adapts this library's RenderSink drawing calls to a javax.microedition.lcdui Graphics held in a
 * protected field, and forwards most calls unchanged. The anchor argument of drawImage,
 * drawImageRegion and drawString goes through mapAnchor first. setFont unwraps a FontWrapper, and
 * drawRGB trims its rectangle to the current clip before forwarding. Instances come from wrap or
 * from subclasses through the protected constructors. The no-argument constructor leaves graphics
 * unset until a subclass assigns it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class DirectGraphics implements RenderSink {
    /**
     * This is the target of every forwarded call. After the no-argument constructor it stays null,
     * so drawing then throws NullPointerException until a subclass sets it.
     */
    protected Graphics graphics;

    private static String IMPL_CLASS_NAME = "com.southend.seef.platform.java.microedition.SeefDirectGraphicsImpl";

    protected DirectGraphics() {
    }

    protected DirectGraphics(Graphics g_) {
        graphics = g_;
    }

    /**
     * Returns a wrapper for the specified graphics.
     */
    public static DirectGraphics wrap(Graphics g_) {
        // Each call builds a new wrapper; nothing is cached per Graphics.
        return new DirectGraphics(g_);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        graphics.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public void drawImage(Bitmap image, int x, int y, int anchor) {
        graphics.drawImage(image.getImage(), x, y, mapAnchor(anchor));
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x, y, width, height);
    }

    public void drawImageRegion(Bitmap src, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {
        graphics.drawRegion(src.getImage(), x_src, y_src, width, height, transform, x_dest, y_dest, mapAnchor(anchor));
    }

    public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha) {
        // cut to the clip here: some hosts (MicroEmulator) draw RGB data unclipped and fail past the screen
        int left = Math.max(x, graphics.getClipX());
        int top = Math.max(y, graphics.getClipY());
        // The right and bottom edges are exclusive, as x + width is; the clip's far edge is
        // computed the same way.
        int right = Math.min(x + width, graphics.getClipX() + graphics.getClipWidth());
        int bottom = Math.min(y + height, graphics.getClipY() + graphics.getClipHeight());
        // An empty intersection skips the call entirely, so no zero or negative width or height
        // reaches the host.
        if (right > left && bottom > top) {
            // The source offset skips the rows cut off at the top and the columns cut off at the
            // left. For example, with x=-5, y=10, clip origin (0,0), scanlength 100 and offset 0,
            // left=0 and top=10, so the offset becomes 0 + 0*100 + 5 = 5.
            graphics.drawRGB(rgbData, offset + (top - y) * scanlength + (left - x), scanlength, left, top, right - left, bottom - top, processAlpha);
        }
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void drawString(String text, int x, int y, int anchor) {
        graphics.drawString(text, x, y, mapAnchor(anchor));
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        graphics.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public int getClipX() {
        return graphics.getClipX();
    }

    public int getClipY() {
        return graphics.getClipY();
    }

    public int getClipWidth() {
        return graphics.getClipWidth();
    }

    public int getClipHeight() {
        return graphics.getClipHeight();
    }

    public void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    public void setColor(int argb) {
        graphics.setColor(argb);
    }

    public void setFont(FontMetrics font) {
        // The cast requires a FontWrapper; any other FontMetrics implementation throws
        // ClassCastException here.
        graphics.setFont(((FontWrapper) font).getFont());
    }

    /**
     * Maps this library's anchor flags to MIDP Graphics anchor flags.
     */
    public int mapAnchor(int in) {
        // Each set input bit ORs in one Graphics flag, and bits above 0x100 are ignored. For
        // example, 136 = 0x80|0x08 gives TOP|HCENTER, 160 = 0x80|0x20 gives TOP|RIGHT, and 144 =
        // 0x80|0x10 gives TOP|LEFT.
        int out = 0;

        if ((in & 1) != 0) out |= Graphics.BASELINE;
        if ((in & 2) != 0) out |= Graphics.BOTTOM;
        if ((in & 4) != 0) out |= Graphics.HCENTER;
        if ((in & 8) != 0) out |= Graphics.HCENTER;
        if ((in & 0x10) != 0) out |= Graphics.LEFT;
        if ((in & 0x20) != 0) out |= Graphics.RIGHT;
        if ((in & 0x40) != 0) out |= 0;
        if ((in & 0x80) != 0) out |= Graphics.TOP;
        if ((in & 0x100) != 0) out |= Graphics.VCENTER;

        return out;
    }
}
