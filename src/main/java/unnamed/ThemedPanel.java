package unnamed;

/**
 * The base of every screen (GameObject): a Container of sprites. World coordinates are 24.8 fixed
 * point with (0, 0) at the centre of the display; the screen's position (its origin) moves all of
 * its sprites, and slides the screen in and out.
 */
public abstract class ThemedPanel extends Container implements ViewBounds {

    public void setOrigin(int x, int y) {
        setPosition(x, y);
    }

    public int getClipX() {
        return x;
    }

    public int getClipY() {
        return y;
    }

    public int toViewX(int worldX) {
        // Drops the 8 fraction bits and moves the origin to the centre: on a 240-wide screen, 2560
        // (10.0) gives 10 + 120 = 130. The shift rounds down, so -128 gives -1.
        return (worldX >> 8) + GameObject.halfScreenWidth;
    }

    public int toViewY(int worldY) {
        return (worldY >> 8) + GameObject.halfScreenHeight;
    }

    /** Places the sprites for this view. */
    public void refreshLayout() {
        setHandler(this);
    }

    public void paint(RenderSink g) {
        // The layout is redone on every paint, before the sprites draw.
        refreshLayout();
        super.paint(g);
    }
}
