/*
 * A single-line text node. paint draws the text in a color chosen from the enabled and selected
 * flags, truncated with an ellipsis to the width minus padding on both sides, and aligned left,
 * centered or right, optionally centered vertically. It then restores the sink's clip from entry.
 * syncPosition sizes the bounds to the text, and scale resizes the node and shifts it according to
 * the layout mode.
 */
package unnamed;

public class TextItem extends SceneNode {

    private static String DEFAULT_LAYOUT_MODE = "start";

    /* The currently displayed contents */
    protected String text;
    protected FontMetrics font;
    protected int textColor, focusedTextColor;
    protected int highlightColor;
    protected int horizontalAlign = 0;
    protected String layoutMode = DEFAULT_LAYOUT_MODE;
    protected int padding = 3;
    protected boolean verticallyCentered = true;

    /**
     * This holds the sink's clip from the start of paint so it can be put back at the end, and it
     * is reused across paints instead of being allocated each time.
     */
    private Rect dirtyRegion = new Rect();

    public TextItem() {
        super();
        font = new FontWrapper();
        font = font.createFont(4, 1024, 128);
        textColor = 0xFF000000;
        focusedTextColor = 0xFF000000;
        focusable = false;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBounds(Rect rect) {
        super.setBounds(rect);
    }

    public void setFont(FontMetrics font) {
        this.font = font;
    }

    public FontMetrics getFont() {
        return font;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setFocusedTextColor(int focusedTextColor) {
        this.focusedTextColor = focusedTextColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setColor(int color) {
        this.focusedTextColor = color;
        this.textColor = color;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setVerticallyCentered(boolean enable) {
        this.verticallyCentered = enable;
    }

    public void paint(RenderSink g, Rect clip) {
        super.paint(g, clip);

        dirtyRegion.set(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());

        g.setClip(clip.x, clip.y, clip.width, clip.height);
        // The enabled flag picks focusedTextColor; the selected flag then overrides either choice
        // with highlightColor.
        g.setColor(enabled ? focusedTextColor : textColor);
        if (selected) {
            g.setColor(highlightColor);
        }
        g.setFont(font);
        if (text != null) {
            int offsetY = 0;

            if (verticallyCentered) {
                // For example, a bounds height of 30 and a font height of 14 give offsetY = 8,
                // which puts the text's top 8 pixels below bounds.y.
                offsetY = (bounds.height - font.getHeight()) / 2;
            }

            String tempText = StyleParser.truncateWithEllipsis(text, bounds.width - 2 * padding,
                    font, true);

            // Case 1 centers on the bounds, case 2 ends at the right padding, and any other value
            // starts after the left padding. Through DirectGraphics.mapAnchor, 136, 160 and 144
            // become TOP|HCENTER, TOP|RIGHT and TOP|LEFT.
            switch(horizontalAlign) {
                case 1:
                    g.drawString(tempText, bounds.x + bounds.width / 2, bounds.y + offsetY,
                            136);
                    break;
                case 2:
                    g.drawString(tempText, bounds.x + bounds.width - padding, bounds.y + offsetY,
                            160);
                    break;
                default:
                    g.drawString(tempText, bounds.x + padding, bounds.y + offsetY,
                            144);
            }
        }

        // This puts back the clip saved on entry, because paint narrowed it to the clip argument.
        g.setClip(dirtyRegion.x, dirtyRegion.y, dirtyRegion.width, dirtyRegion.height);
    }

    public void syncPosition() {
        // For example, padding 3, a text width of 50 and a font height of 14 give a 56 by 14 size.
        // Without a font or text, the size falls back to 20 by 20.
        if (font != null && text != null) {
            // Calculate the bounds
            bounds.setSize(new Dimension(
                    2 * padding + font.stringWidth(text),
                    font.getHeight()));
        } else {
            bounds.setSize(new Dimension(20, 20));
        }
    }

    public void setHorizontalAlign(int mode) {
        horizontalAlign = mode;
    }

    public void scale(double xAmount, double yAmount) {
        super.scale(xAmount, yAmount);
        // dh is the font height lost by scaling. A height of 20 with yAmount 0.5 gives dh=10 and
        // moves the node up by 10; a yAmount above 1 makes dh negative and moves it down.
        int dh = (int) (font.getHeight() - font.getHeight() * yAmount);
        position.y -= dh;
        super.bounds.y -= dh;
        syncPosition();

        // Under a parent that is not a Button, the middle mode shifts x left by half the new width
        // and the end mode by the full width, so the old x becomes the text's center or right
        // edge. Any other mode keeps x.
        if (super.parent != null && !(super.parent instanceof Button)) {
            if (layoutMode.equals(XmlConstants.middleValue)) {
                super.bounds.x -= getBounds().width / 2;
                position.x -= getBounds().width / 2;
            } else if (layoutMode.equals(XmlConstants.endValue)) {
                super.bounds.x -= getBounds().width;
                position.x -= getBounds().width;
            }
        }
    }

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }

    public String getLayoutMode() {
        return layoutMode;
    }
}
