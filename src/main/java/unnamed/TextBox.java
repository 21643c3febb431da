package unnamed;

import java.util.Vector;

/**
 * Lays out images and text lines in a box of a fixed size and draws them, or renders them to a
 * bitmap. Elements are placed from the inset corner; when advancing, each element moves the next
 * one right by its width plus the left padding. A text's anchor (8 centre, 0x20 right) places it
 * across the box.
 */
public class TextBox {
    private int width;
    private int height;
    private FontMetrics font;
    private int textColor;
    private int backgroundColor;
    private int leftPadding;
    private int minX;
    private int minY;
    /**
     * With advancing off, the cursor stays where it is, so later elements start at the same x.
     */
    private boolean advancing = true;
    private int cursorX;
    private Vector elements = new Vector();

    public TextBox() {
        this(0, 0);
    }

    public TextBox(int width, int height) {
        this.width = width;
        this.height = height;
        // Text uses plainLargeFont until setFont is called.
        this.font = GameObject.plainLargeFont;
    }

    static int getMinX(TextBox box) {
        return box.minX;
    }

    static int getMinY(TextBox box) {
        return box.minY;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setFont(FontMetrics font) {
        this.font = font;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setLeftPadding(int padding) {
        this.leftPadding = padding;
    }

    public void setInsetLeft(int inset) {
        this.minX = inset;
    }

    public void setInsetTop(int inset) {
        this.minY = inset;
    }

    public void setAdvancing(boolean advancing) {
        this.advancing = advancing;
    }

    /** Starts the layout again from the inset corner. */
    public void recomputeBounds() {
        // Only the cursor resets. Elements already added keep their positions.
        cursorX = 0;
    }

    public void clearItems() {
        elements.removeAllElements();
        cursorX = 0;
    }

    public void addImage(Bitmap image) {
        if (image == null) {
            return;
        }
        // Offsets are relative to the paint position, and the y offset is always 0 here.
        elements.addElement(new PositionedElement(this, image, cursorX, 0, elements.size()));
        if (advancing) {
            cursorX += image.getWidth() + leftPadding;
        }
    }

    public void addText(String text, int anchor) {
        if (text == null) {
            return;
        }
        // The text width counts the left padding on both sides. For example, a width of 50 and a
        // padding of 4 give 58.
        int textWidth = font.stringWidth(text) + 2 * leftPadding;
        int x = cursorX;
        if ((anchor & 8) != 0) {
            // Centring ignores the cursor and uses the box less the inset on both sides: width
            // 200, inset 10 and text 58 give x = (200 - 20 - 58) / 2 = 61.
            x = (width - 2 * minX - textWidth) / 2;
        } else if ((anchor & 0x20) != 0) {
            // Right alignment also ignores the cursor: 200 - 20 - 58 = 122. A text wider than the
            // box gets a negative x.
            x = width - 2 * minX - textWidth;
        }
        elements.addElement(new PositionedElement(this, text, font, textWidth, font.getHeight(), leftPadding, x, 0,
                elements.size()));
        if (advancing) {
            // A text advances by its padded width, while an image advances by its width plus a
            // single padding.
            cursorX += textWidth;
        }
    }

    public void paint(RenderSink g, int x, int y) {
        for (int i = 0; i < elements.size(); i++) {
            PositionedElement e = (PositionedElement) elements.elementAt(i);
            if (PositionedElement.getPicture(e) != null) {
                g.drawImage(PositionedElement.getPicture(e), x + PositionedElement.getOffsetX(e),
                        y + PositionedElement.getOffsetY(e), 0x90);
            } else {
                g.setFont(PositionedElement.getFont(e));
                g.setColor(textColor);
                // The text is drawn padding pixels to the right of its offset, inside its padded
                // width.
                g.drawString(PositionedElement.getText(e),
                        x + PositionedElement.getOffsetX(e) + PositionedElement.getPadding(e),
                        y + PositionedElement.getOffsetY(e), 0x90);
            }
        }
    }

    /** Renders the box on its background colour into a new bitmap. */
    public Bitmap toBitmap() {
        Bitmap bitmap = AppManager.getInstance().getWidgetFactory().createBitmap().createImage(width, height);
        RenderSink canvas = bitmap.getCanvas();
        // The background is filled first so the elements paint over it.
        canvas.setColor(backgroundColor);
        canvas.fillRect(0, 0, width, height);
        paint(canvas, 0, 0);
        return bitmap;
    }
}
