package unnamed;

/**
 * Scale from a page's view box (ListPanel bounds2) to the bounds it is shown in: a scrollable page
 * fits the width, a fixed page fits both sides.
 */
public final class ScaleCalculator {
    private ScaleCalculator() {
    }

    public static double computeScale(ListPanel panel, Rect bounds) {
        Rect view = panel.getBounds2();
        // With no usable view box, the scale is 1 and no division by zero happens.
        if (view == null || view.width <= 0 || view.height <= 0) {
            return 1.0;
        }
        double scaleX = (double) bounds.width / (double) view.width;
        if (panel.isScrollable()) {
            // A scrollable page only needs to fit the width; its height scrolls.
            return scaleX;
        }
        double scaleY = (double) bounds.height / (double) view.height;
        // The smaller factor keeps the whole page inside: a 120x200 view in 240x320 bounds gives
        // 1.6, not 2.
        return scaleX < scaleY ? scaleX : scaleY;
    }
}
