/*
 * Paints the node's bounds as a rounded rectangle after the superclass has painted. Fill and
 * outline are drawn separately, and either one is skipped while its color is still the 0xffff00ff
 * value both start with. The sink's current clip is saved in area, replaced by the given clip for
 * drawing, and put back at the end.
 */
package unnamed;

public final class ColoredFrame extends SceneNode {
   protected int fillColor = 0xffff00ff;
   protected int strokeColor = 0xffff00ff;
   protected Point arcSize = new Point(0, 0);
   
   
   /**
    * Reused on every paint to hold the sink's clip from before the call, so nothing is allocated
    * per frame.
    */
   private Rect area = new Rect();
   
   public void paint(RenderSink sink, Rect clip) {
      super.paint(sink, clip);
      
      area.set(sink.getClipX(), sink.getClipY(), sink.getClipWidth(), sink.getClipHeight());
      
      sink.setClip(clip.x, clip.y, clip.width, clip.height);
      
      
      if (fillColor != 0xffff00ff) {
         sink.setColor(fillColor);
         sink.fillRoundRect(super.bounds.x, super.bounds.y, super.bounds.width, super.bounds.height, arcSize.x, arcSize.y);
      }
      
      if (strokeColor != 0xffff00ff) {
         sink.setColor(strokeColor);
         sink.drawRoundRect(super.bounds.x, super.bounds.y, super.bounds.width - 1, super.bounds.height - 1, arcSize.x, arcSize.y);
      }
      
      // Restores the saved clip so later drawing on the same sink is not limited to this node's
      // clip.
      sink.setClip(area.x, area.y, area.width, area.height);
   }
   
   public void setArcSize(Point arcSize) {
      this.arcSize = arcSize;
   }
   
   public void setStrokeColor(int strokeColor) {
      this.strokeColor = strokeColor;
   }
   
   public void setFillColor(int fillColor) {
      this.fillColor = fillColor;
   }
}
