package unnamed;

/**
 * A circle or an ellipse filling its bounds: filled with the fill colour and outlined
 * with the stroke colour (0xffff00ff: not painted).
 */
public class SpinningIcon extends SceneNode {
    protected int fillColor = 0xffff00ff;
    protected int strokeColor = 0xffff00ff;

    private Rect area = new Rect();

    public void paint(RenderSink sink, Rect clip) {
        super.paint(sink, clip);

        // The sink's own clip is saved here and restored at the end, so the given clip limits only
        // this node's drawing.
        area.set(sink.getClipX(), sink.getClipY(), sink.getClipWidth(), sink.getClipHeight());

        sink.setClip(clip.x, clip.y, clip.width, clip.height);

        // 0xffff00ff marks a colour as unset, so that exact value is never painted.
        if (fillColor != 0xffff00ff) {
            sink.setColor(fillColor);
            sink.fillArc(super.bounds.x, super.bounds.y, super.bounds.width, super.bounds.height, 0, 360);
        }

        if (strokeColor != 0xffff00ff) {
            sink.setColor(strokeColor);
            sink.drawArc(super.bounds.x, super.bounds.y, super.bounds.width - 1, super.bounds.height - 1, 0, 360);
        }

        sink.setClip(area.x, area.y, area.width, area.height);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }
}
