/*
 * Scene node that draws a diagonal line between two points. getBoundingBox returns the inclusive
 * rectangle spanning both points and sets flipped, and paint draws one of the two diagonals of the
 * node's own bounds, so the diagonal drawn follows the last getBoundingBox call. Painting is
 * clipped to the given rectangle and the previous clip is restored afterwards.
 */
package unnamed;

public final class RangeSelector extends SceneNode {
   int strokeColor;
   boolean flipped;
   private Point startPoint;
   private Point endPoint;

   public RangeSelector(Point start, Point end) {
      this.strokeColor = -1;
      this.flipped = false;
      this.startPoint = start;
      this.endPoint = end;
   }

   public Rect getBoundingBox() {
      Point pos = new Point();
      Dimension size = new Dimension();
      if(this.startPoint.x <= this.endPoint.x) {
         pos.x = this.startPoint.x;
         // Sizes are inclusive of both ends: x values 10 and 14 give width 5.
         size.width = this.endPoint.x - this.startPoint.x + 1;
      } else {
         pos.x = this.endPoint.x;
         size.width = this.startPoint.x - this.endPoint.x + 1;
      }

      if(this.startPoint.y <= this.endPoint.y) {
         pos.y = this.startPoint.y;
         size.height = this.endPoint.y - this.startPoint.y + 1;
      } else {
         pos.y = this.endPoint.y;
         size.height = this.startPoint.y - this.endPoint.y + 1;
      }

      // flipped is true when the top-left corner is one of the points, giving a top-left to
      // bottom-right line; start (0,5) and end (4,0) give top-left (0,0), neither point, so the
      // line runs bottom-left to top-right.
      if((pos.x != this.startPoint.x || pos.y != this.startPoint.y) && (pos.x != this.endPoint.x || pos.y != this.endPoint.y)) {
         this.flipped = false;
      } else {
         this.flipped = true;
      }

      return new Rect(pos.x, pos.y, size.width, size.height);
   }

   public void setStrokeColor(int strokeColor) {
      this.strokeColor = strokeColor;
   }

   public void paint(RenderSink sink, Rect bounds) {
      // The previous clip is saved so clipping to the given bounds does not affect later painting.
      Rect oldClip = new Rect(sink.getClipX(), sink.getClipY(), sink.getClipWidth(), sink.getClipHeight());
      sink.setClip(bounds.x, bounds.y, bounds.width, bounds.height);
      sink.setColor(this.strokeColor);
      if(this.flipped) {
         sink.drawLine(super.bounds.x, super.bounds.y, super.bounds.x + super.bounds.width - 1, super.bounds.y + super.bounds.height - 1);
      } else {
         sink.drawLine(super.bounds.x, super.bounds.y + super.bounds.height - 1, super.bounds.x + super.bounds.width - 1, super.bounds.y);
      }

      sink.setClip(oldClip.x, oldClip.y, oldClip.width, oldClip.height);
   }
}
