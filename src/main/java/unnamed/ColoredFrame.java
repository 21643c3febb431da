package unnamed;

public final class ColoredFrame extends SceneNode {
   protected int topColor = 0xffff00ff;
   protected int bottomColor = 0xffff00ff;
   protected Point offset = new Point(0, 0);
   
   
   private Rect area = new Rect();
   
   public void paint(RenderSink sink, Rect clip) {
      super.paint(sink, clip);
      
      area.set(sink.getClipX(), sink.getClipY(), sink.getClipWidth(), sink.getClipHeight());
      
      sink.setClip(clip.x, clip.y, clip.width, clip.height);
      
      
      if (topColor != 0xffff00ff) {
         sink.setColor(topColor);
         sink.fillRoundRect(super.bounds.x, super.bounds.y, super.bounds.width, super.bounds.height, offset.x, offset.y);
      }
      
      if (bottomColor != 0xffff00ff) {
         sink.setColor(bottomColor);
         sink.drawRoundRect(super.bounds.x, super.bounds.y, super.bounds.width - 1, super.bounds.height - 1, offset.x, offset.y);
      }
      
      sink.setClip(area.x, area.y, area.width, area.height);
   }
   
   public void setOffset(Point offset) {
      this.offset = offset;
   }
   
   public void setBottomColor(int bottomColor) {
      this.bottomColor = bottomColor;
   }
   
   public void setTopColor(int topColor) {
      this.topColor = topColor;
   }
}
