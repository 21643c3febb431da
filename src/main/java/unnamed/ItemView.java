package unnamed;

/**
 * A carousel item: a sprite showing its content, drawn only inside the carousel area.
 */
public class ItemView extends ImageSprite {
    private final Rect area;

    public ItemView(Sprite content, Rect area) {
        this.area = area;
        setContent(content);
    }

    public Rect getBounds() {
        return area;
    }

    /**
     * Clips to the carousel area while drawing, then restores the clip captured before, so items
     * moving out are cut at its edge.
     */
    public void paint(RenderSink canvas) {
        Rect savedClip = new Rect(GraphicsUtil.captureClip(canvas));
        GraphicsUtil.applyClip(area, canvas);
        super.paint(canvas);
        GraphicsUtil.applyClip(savedClip, canvas);
    }
}
