package unnamed;

import java.util.Vector;

/**
 * Connected lines through a list of points (closed: back to the first point).
 * The points are kept relative to the top left corner of the bounds.
 */
public class Polyline extends SceneNode {
    private Vector points;
    private boolean closed;
    private int strokeColor = 0xff000000;

    private Rect area = new Rect();

    public Polyline(Vector points, boolean closed) {
        this.points = points;
        this.closed = closed;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    // moves the points into the page (offsets of the page bounds) and sets the bounds around them
    public void applyBounds(Rect page) {
        // Start at the int extremes so that the first point sets all four values.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int i = 0; i < points.size(); ++i) {
            Point p = (Point) points.elementAt(i);
            // Points become offsets from the page corner before the extremes are taken.
            p.x -= page.x;
            p.y -= page.y;
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        // The minimum is only known after the first pass, so this second pass moves the points to
        // start at 0,0.
        for (int i = 0; i < points.size(); ++i) {
            Point p = (Point) points.elementAt(i);
            p.x -= minX;
            p.y -= minY;
        }
        // The size is inclusive: points at x 2 and 5 give a width of 4.
        setBounds(new Rect(minX, minY, maxX - minX + 1, maxY - minY + 1));
    }

    public void scale(double scaleX, double scaleY) {
        super.scale(scaleX, scaleY);
        for (int i = 0; i < points.size(); ++i) {
            Point p = (Point) points.elementAt(i);
            // The cast truncates toward zero: 3 scaled by 0.5 gives 1.
            p.x = (int) (p.x * scaleX);
            p.y = (int) (p.y * scaleY);
        }
    }

    public void paint(RenderSink sink, Rect clip) {
        // Keeps the sink's clip so it can be put back after drawing; area is reused, so painting
        // allocates nothing.
        area.set(sink.getClipX(), sink.getClipY(), sink.getClipWidth(), sink.getClipHeight());
        sink.setClip(clip.x, clip.y, clip.width, clip.height);
        sink.setColor(strokeColor);

        int count = points.size();
        // Closed adds the segment from the last point back to the first. An open line with one
        // point, or any line with no points, draws nothing.
        int lines = closed ? count : count - 1;
        for (int i = 0; i < lines; ++i) {
            Point from = (Point) points.elementAt(i);
            // The modulo only wraps the closing segment back to index 0.
            Point to = (Point) points.elementAt((i + 1) % count);
            sink.drawLine(super.bounds.x + from.x, super.bounds.y + from.y, super.bounds.x + to.x, super.bounds.y + to.y);
        }

        sink.setClip(area.x, area.y, area.width, area.height);
    }
}
