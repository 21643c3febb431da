package unnamed;

/**
 * The base of every screen (GameObject): a Container of sprites seen through a view whose
 * origin (24.8 fixed point) places the screen on the display.
 */
public abstract class ThemedPanel extends Container implements ViewBounds {
    protected int originX;
    protected int originY;

    public void setOrigin(int x, int y) {
        this.originX = x;
        this.originY = y;
    }

    public int getClipX() {
        return originX;
    }

    public int getClipY() {
        return originY;
    }

    public int toViewX(int worldX) {
        return worldX + originX >> 8;
    }

    public int toViewY(int worldY) {
        return worldY + originY >> 8;
    }

    public void refreshLayout() {
        setHandler(this);
    }

    public void paint(RenderSink g) {
        refreshLayout();
        super.paint(g);
    }
}
