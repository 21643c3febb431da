package unnamed;

/**
 * Drawable screen element that can hold children and a bounds handler.
 */
public interface ScreenItem {
    void setBounds(int x, int y, int anchor);

    void addChild(ScreenItem child);

    boolean isVisible();

    void setHandler(ViewBounds handler);

    void paint(RenderSink target);

    void refresh();
}
