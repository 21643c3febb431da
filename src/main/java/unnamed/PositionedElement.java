/*
 * Element placed inside a TextBox. It holds either a bitmap or a text run with its font, size and
 * padding, along with offsets and a depth. Static accessors expose the private fields to other
 * classes.
 */
package unnamed;

class PositionedElement {

    private int offsetX;
    private int offsetY;
    private int depth;
    private Bitmap picture;
    private String text;
    private int width;
    private int height;
    private int padding;
    private FontMetrics font;
    private final TextBox layout;

    /**
     * Picture form: the text, font, size and padding keep their defaults of null and 0. The given
     * offsets are shifted by the layout's minimum corner; for example, offset 10 in a layout whose
     * minimum x is -240 is stored as -230.
     */
    PositionedElement(TextBox layout, Bitmap picture, int offsetX, int offsetY, int depth) {
        this.layout = layout;
        this.picture = picture;
        this.offsetX = offsetX + TextBox.getMinX(layout);
        this.offsetY = offsetY + TextBox.getMinY(layout);
        this.depth = depth;
    }

    /**
     * Text form: the picture stays null, and the offsets are shifted by the layout's minimum
     * corner in the same way.
     */
    PositionedElement(TextBox layout, String text, FontMetrics font, int width, int height, int padding, int offsetX, int offsetY, int depth) {
        this.layout = layout;
        this.text = text;
        this.offsetX = offsetX + TextBox.getMinX(layout);
        this.offsetY = offsetY + TextBox.getMinY(layout);
        this.depth = depth;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.font = font;

    }

    /**
     * Static read-only accessors, one for each field.
     */
    static Bitmap getPicture(PositionedElement element) {
        return element.picture;
    }

    static int getOffsetX(PositionedElement element) {
        return element.offsetX;
    }

    static int getOffsetY(PositionedElement element) {
        return element.offsetY;
    }

    static int getDepth(PositionedElement element) {
        return element.depth;
    }

    static String getText(PositionedElement element) {
        return element.text;
    }

    static FontMetrics getFont(PositionedElement element) {
        return element.font;
    }

    static int getWidth(PositionedElement element) {
        return element.width;
    }

    static int getHeight(PositionedElement element) {
        return element.height;
    }

    static int getPadding(PositionedElement element) {
        return element.padding;
    }
}
