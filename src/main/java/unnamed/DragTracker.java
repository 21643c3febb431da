/*
 * Reports a drag only while tracking, when the point at pointIndex lies more than 20 units from
 * points[0] on either axis; reset stops tracking and rewinds the index.
 */
package unnamed;

public class DragTracker {

  Point[] points;

  int pointIndex;

  private boolean tracking;

  public boolean moved;

  public DragTracker() {
    super();
    points = new Point[50];
    pointIndex = -1;
    tracking = false;
  }

  public void reset() {
    pointIndex = -1;
    tracking = false;
  }

  public boolean isDragged() {
    if (!tracking) {
      return false;
    }
    Point last = points[pointIndex];
    if (last == null) {
      return false;
    }
    return Math.abs(points[0].x - last.x) > 20
        || Math.abs(points[0].y - last.y) > 20;
  }
}
