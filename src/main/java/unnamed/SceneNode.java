/*
 * Builds a tree of rectangular nodes whose absolute bounds come from each node's position relative
 * to its parent's bounds. addChild, setBounds and layoutChild keep those coordinates in step, and
 * painting recurses with a clip narrowed to each child. Key events go to children in order before
 * a node treats one as its own fire action. Enabled state, visibility and scaling are pushed down
 * to every descendant.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class SceneNode extends FlagHolder {
   protected Rect bounds = null;
   protected Point position = null;
   protected SceneNode parent = null;
   protected boolean focusable = true;
   protected boolean selected = false;
   protected int backgroundColor = -1;
   protected int focusedBackgroundColor = -1;
   protected boolean hasFocusedBackgroundColor = false;
   protected Image image = null;
   protected boolean visible = true;
   protected boolean interactive = true;
   protected String name = null;
   protected Vector children;
   protected NodeListener listener = null;
   /**
    * Reused as the child clip so paint allocates no rectangles. Each node has its own copy, so
    * nested calls never overwrite the clip their parent passed in.
    */
   private Rect scratchBounds = new Rect();

   public SceneNode() {
      this.bounds = new Rect();
      this.position = new Point(Point.EMPTY);
      this.children = new Vector();
   }

   public void setBounds(Rect bounds) {
      // The given x and y become the relative position, and with a parent, layoutChild then adds
      // the parent's origin. For example, a parent at (10,20) and setBounds at (5,5) give position
      // (5,5) and absolute bounds (15,25).
      this.bounds.set(bounds);
      this.position.x = bounds.x;
      this.position.y = bounds.y;
      if (this.parent != null) {
         this.parent.layoutChild(this);
      }

      this.layoutChildren();
   }

   public Rect getBounds() {
      return this.bounds;
   }

   public void setParent(SceneNode parent) {
      this.parent = parent;
   }

   public SceneNode getParent() {
      return this.parent;
   }

   public Vector getChildren() {
      return this.children;
   }

   public void setEnabled(boolean isEnabled) {
      super.setEnabled(isEnabled);

      // Reaches every descendant, replacing any state a child had set for itself.
      for(int i = 0; i < this.children.size(); ++i) {
         ((SceneNode)this.children.elementAt(i)).setEnabled(isEnabled);
      }

   }

   public void setListener(NodeListener listener) {
      this.listener = listener;
   }

   public void onEnabledChanged() {
   }

   public void paint(RenderSink gc, Rect clipRect) {
      // Skips the whole subtree when the clip misses this node or is empty.
      if (clipRect.intersects(this.bounds) && !clipRect.isEmpty()) {
         // Only a selected node without an image fills its clip. Enabled nodes use the focused
         // colour, which falls back to the plain background when none was set.
         if (this.bounds != null && this.selected && this.image == null) {
            gc.setColor(this.isEnabled() ? this.getFocusedBackgroundColor() : this.getBackgroundColor());
            gc.fillRect(clipRect.x, clipRect.y, clipRect.width, clipRect.height);
         }

         // Children paint in index order, so later ones draw over earlier ones. Each child is
         // clipped to the overlap of this clip and its own bounds.
         for(int i = 0; i < this.children.size(); ++i) {
            SceneNode child = (SceneNode)this.children.elementAt(i);
            if (child.visible && clipRect.intersects(child.bounds)) {
               this.scratchBounds.set(clipRect);
               Rect.intersect(this.scratchBounds, child.bounds);
               child.paint(gc, this.scratchBounds);
            }
         }

      }
   }

   public boolean handleEvent(KeyEvent event) {
      int childrenSize = this.children.size();
      boolean eventHandled = false;
      switch(event.getKeyCode()) {
      }

      int i = 0;

      // Children get the event in index order, and the first one to handle it ends the loop.
      while(i < childrenSize && !eventHandled) {
         SceneNode child = (SceneNode)this.children.elementAt(i);
         eventHandled = child.handleEvent(event);
         ++i;
      }

      // If no child handled it, the node claims event type 1 with key code -5 when it is
      // interactive, visible and enabled. The listener is notified if present, and the event
      // counts as handled even with no listener.
      if (!eventHandled && this.interactive && event.getType() == 1 && event.getKeyCode() == -5 && this.visible && super.enabled) {
         if (this.listener != null) {
            this.listener.onFire(this);
         }

         eventHandled = true;
      }

      return eventHandled;
   }

   public void syncPosition() {
      // An empty rectangle takes the parent's width and height but keeps its own x and y.
      if (this.bounds != null && this.parent != null && this.bounds.isEmpty() && this.parent != null) {
         this.bounds.width = this.parent.bounds.width;
         this.bounds.height = this.parent.bounds.height;
      }

      for(int i = 0; i < this.children.size(); ++i) {
         ((SceneNode)this.children.elementAt(i)).syncPosition();
      }

   }

   public void setVisibleFlag(boolean visible) {
      this.visible = visible;
      // The listener is told on every call, even when the value does not change, and every child
      // is forced to the same value.
      if (this.listener != null) {
         this.listener.onVisibilityChanged(this, visible);
      }

      for(int i = 0; i < this.children.size(); ++i) {
         ((SceneNode)this.children.elementAt(i)).setVisibleFlag(visible);
      }

   }

   public boolean isVisible() {
      return this.visible;
   }

   public void setInteractive(boolean interactive) {
      // The hook runs before the field changes, so it still sees the old value.
      if (this.interactive != interactive) {
         this.onEnabledChanged();
      }

      this.interactive = interactive;
   }

   public boolean isInteractive() {
      return this.interactive;
   }

   public void setSelected(boolean isSelected) {
      this.selected = isSelected;
      // Deselecting also clears focusable, while selecting leaves it as it was. A node deselected
      // once stays unfocusable until setFocusable(true) is called.
      this.focusable = !isSelected ? false : this.focusable;
   }

   public int getBackgroundColor() {
      return this.backgroundColor;
   }

   public void setFocusedBackgroundColor(int color) {
      this.hasFocusedBackgroundColor = true;
      this.focusedBackgroundColor = color;
   }

   public int getFocusedBackgroundColor() {
      return this.hasFocusedBackgroundColor ? this.focusedBackgroundColor : this.backgroundColor;
   }

   public Point getPosition() {
      return this.position;
   }

   public Rect getBoundsRef() {
      return this.bounds;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setPositionValue(Point position) {
      // Replaces the Point without recomputing bounds; the bounds follow at the next layoutChild.
      this.position = position;
   }

   public void addChild(SceneNode child) {
      // Null and already-added children are ignored. A new child is appended, placed relative to
      // this node, and given this node's visibility.
      if (child != null && !this.children.contains(child)) {
         child.setParent(this);
         this.children.addElement(child);
         this.layoutChild(child);
         child.setVisibleFlag(this.visible);
      }

   }

   protected void layoutChild(SceneNode child) {
      if (child.bounds != null && this.bounds != null) {
         // Only x and y are derived, and width and height stay as they are. The child then lays
         // out its own children from the new origin.
         child.bounds.x = child.position.x + this.bounds.x;
         child.bounds.y = child.position.y + this.bounds.y;
         if (child instanceof SceneNode) {
            child.layoutChildren();
         }

      }
   }

   protected void layoutChildren() {
      for(int i = 0; i < this.children.size(); ++i) {
         SceneNode child = (SceneNode)this.children.elementAt(i);
         this.layoutChild(child);
      }

   }

   public void removeChild(SceneNode child) {
      if (this.children.contains(child)) {
         // The child is hidden while still attached, so its listener hears about it. Its bounds
         // keep their last absolute values.
         child.setVisibleFlag(false);
         child.setParent(null);
         this.children.removeElement(child);
      }

   }

   public void setFocusable(boolean isFocusable) {
      this.focusable = isFocusable;
   }

   public void scale(double scaleFactorX, double scaleFactorY) {
      // Casting truncates, so position 15 scaled by 1.5 becomes 22. Each node scales itself before
      // its children, so a child adds its new position to the parent's already-scaled origin.
      this.position.x = (int)((double)this.position.x * scaleFactorX);
      this.position.y = (int)((double)this.position.y * scaleFactorY);
      if (this.parent != null) {
         this.bounds.x = this.parent.bounds.x + this.position.x;
         this.bounds.y = this.parent.bounds.y + this.position.y;
      } else {
         this.bounds.x = this.position.x;
         this.bounds.y = this.position.y;
      }

      this.bounds.width = (int)((double)this.bounds.width * scaleFactorX);
      this.bounds.height = (int)((double)this.bounds.height * scaleFactorY);

      for(int i = 0; i < this.children.size(); ++i) {
         ((SceneNode)this.children.elementAt(i)).scale(scaleFactorX, scaleFactorY);
      }

   }
}
