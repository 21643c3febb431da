package unnamed;

/**
 * The scroll bar of a ListPanel: a track over its bounds and a thumb of a given length at a given
 * offset from the top.
 */
public class ScrollBar extends SceneNode {
    private int size;
    private int offset;
    private int trackColor = 0xFFD8D8D8;
    private int thumbColor = 0xFF808080;

    public ScrollBar() {
        // The bar never takes the focus.
        super.focusable = false;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void paint(RenderSink g, Rect clip) {
        // A copy of the current clip, so it can be put back after drawing.
        Rect savedClip = new Rect(GraphicsUtil.captureClip(g));
        GraphicsUtil.applyClip(clip, g);
        g.setColor(trackColor);
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        g.setColor(thumbColor);
        // The thumb is drawn over the track. offset and size are pixels from the top of the bounds
        // and are limited only by the clip.
        g.fillRect(bounds.x, bounds.y + offset, bounds.width, size);
        GraphicsUtil.applyClip(savedClip, g);
    }
}
