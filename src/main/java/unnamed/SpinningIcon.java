package unnamed;

/**
 * A circle or an ellipse filling its bounds: filled with the top colour and outlined
 * with the bottom colour (0xffff00ff: not painted).
 */
public class SpinningIcon extends SceneNode {
    protected int topColor = 0xffff00ff;
    protected int bottomColor = 0xffff00ff;

    private Rect area = new Rect();

    public void paint(RenderSink sink, Rect clip) {
        super.paint(sink, clip);

        area.set(sink.getClipX(), sink.getClipY(), sink.getClipWidth(), sink.getClipHeight());

        sink.setClip(clip.x, clip.y, clip.width, clip.height);

        if (topColor != 0xffff00ff) {
            sink.setColor(topColor);
            sink.fillArc(super.bounds.x, super.bounds.y, super.bounds.width, super.bounds.height, 0, 360);
        }

        if (bottomColor != 0xffff00ff) {
            sink.setColor(bottomColor);
            sink.drawArc(super.bounds.x, super.bounds.y, super.bounds.width - 1, super.bounds.height - 1, 0, 360);
        }

        sink.setClip(area.x, area.y, area.width, area.height);
    }

    public void setTopColor(int topColor) {
        this.topColor = topColor;
    }

    public void setBottomColor(int bottomColor) {
        this.bottomColor = bottomColor;
    }
}
