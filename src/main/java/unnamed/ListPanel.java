/*
 * Scrolling list panel that moves its children vertically when focus runs past its bounds, keeps
 * scrollPosition between scrollOrigin and maxScroll, and paints a 5-pixel scroll bar at its right
 * edge. Up and down key events go through handleEvent, which lets the superclass move focus when
 * the neighbouring item is visible and otherwise calls scrollBy with a step clamped to the range.
 * When the stepped-scroll flag is on, scrollBy moves one third of the distance and queues a
 * RepeatTimer on the main screen's action queue for the rest. The panel also keeps a name-to-item
 * table and listeners told by notifyLoading and notifyLoaded, and static helpers let other classes
 * in the package read and change its scroll state.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class ListPanel extends SelectableList {
   private Hashtable attributes;
   private Rect bounds2;
   private Vector children2;
   private Vector listeners;
   private boolean loading;
   private Hashtable itemsByName;
   private Vector pendingItems;
   private boolean scrollable;
   private boolean ready;
   private String titleText;
   private String captionText;
   private NodeListener lastItem;
   private boolean dirty;
   private boolean autoScroll;
   /**
    * Upper bound for scrollPosition; relayout scales it with the items.
    */
   private int maxScroll;
   private ScrollBar scrollBar;
   private boolean scrollActive;
   private int scrollPosition;
   /**
    * Lower bound for scrollPosition; setScrollPosition sets both to the same value.
    */
   private int scrollOrigin;
   /**
    * Pixels scrolled for one key press.
    */
   public int scrollStep;
   private Rect scratchBounds2;
   /**
    * Set once a stepped scroll has queued its timer; while it and the flag are set, scrollBy does
    * nothing.
    */
   protected boolean animating;
   private int originX;
   private int originY;
   private static String CUSTOM_VIEW_ID_WARNING = "Not likely to find custom view with null id";
   public static int STATE_IDLE = 0;
   public static int STATE_ACTIVE = 1;

   public ListPanel() {
      this.attributes = new Hashtable();
      this.bounds2 = new Rect(0, 0, 0, 0);
      this.children2 = new Vector();
      this.listeners = new Vector();
      this.loading = false;
      this.itemsByName = new Hashtable();
      this.pendingItems = null;
      this.scrollable = false;
      this.ready = false;
      this.titleText = null;
      this.captionText = null;
      this.lastItem = null;
      this.dirty = false;
      this.autoScroll = false;
      this.maxScroll = 0;
      this.scrollBar = null;
      this.scrollActive = false;
      this.scrollPosition = 0;
      this.scrollOrigin = 0;
      this.scrollStep = 10;
      this.scratchBounds2 = new Rect();
      this.originX = 0;
      this.originY = 0;
      super.focusable = false;
   }

   public ListPanel(Hashtable itemsByName) {
      this();
      this.itemsByName = itemsByName;
   }

   /**
    * Adds n to the y of the point each child returns from getPosition and lays the child out
    * again; a negative n moves the content up.
    */
   private void shiftItems(int n) {
      for(int i = 0; i < super.children.size(); ++i) {
         SceneNode entry = (SceneNode)super.children.elementAt(i);
         Point pos = entry.getPosition();
         pos.y += n;
         layoutChild(entry);
      }

   }

   public void setScrollActive(boolean active) {
      this.scrollActive = active;
      if(active) {
         if(this.scrollBar == null) {
            this.scrollBar = new ScrollBar();
            Point p = new Point(super.bounds.x + super.bounds.width - 5, super.bounds.y);
            Dimension d = new Dimension(5, super.bounds.height);
            this.scrollBar.setBounds(new Rect(p.x, p.y, d.width, d.height));
            // The bar size is scrollPosition / maxScroll × bar height; after relayout sets the
            // position to a 200-pixel viewport height with maxScroll 800 and a 200-pixel bar, that
            // is 50.
            this.scrollBar.setSize((int)((float)this.scrollPosition / (float)this.maxScroll * (float)this.scrollBar.getBounds().height));
            this.scrollBar.setOffset(0);
         }

      }
   }

   /**
    * An existing scroll bar is kept as a 5-pixel strip on the right edge by editing the rect its
    * getBounds returns.
    */
   public void setBounds(Rect r) {
      super.setBounds(r);
      if(this.scrollBar != null) {
         Rect bounds = this.scrollBar.getBounds();
         bounds.x = super.bounds.x + super.bounds.width - 5;
         bounds.y = super.bounds.y;
         bounds.width = 5;
         bounds.height = super.bounds.height;
      }
   }

   public void paint(RenderSink g, Rect clipRect) {
      super.paint(g, clipRect);
      if(this.scrollActive) {
         Rect sb = this.scrollBar.getBounds();
         // The bar is pinned to the panel top and its painting limited to where the bar meets the
         // clip.
         sb.y = super.bounds.y;
         this.scratchBounds2.set(clipRect);
         Rect.intersect(this.scratchBounds2, sb);
         this.scrollBar.paint(g, this.scratchBounds2);
      }

   }

   public boolean handleEvent(KeyEvent e) {
      boolean last = false;
      // At or past maxScroll the list counts as scrolled to the end.
      if(this.maxScroll <= this.scrollPosition) {
         last = true;
      }

      SceneNode next = null;

      // Outside text boxes, key codes -4 and -3 are handled as -2 and -1.
      try {
         if(super.focusedIndex < this.getItems().size()) {
            next = (SceneNode)this.getItems().elementAt(super.focusedIndex);
            if(next != null && !(next instanceof T9TextBox)) {
               if(e.getType() == 1 && e.getKeyCode() == -4) {
                  e.setKeyCode(-2);
               } else if(e.getType() == 1 && e.getKeyCode() == -3) {
                  e.setKeyCode(-1);
               }
            }
         }
      } catch (Exception ignored) {
      }

      if(e.getType() == 1 && e.getKeyCode() == -2) {
         next = null;
         if(super.focusedIndex != -1 && super.focusedIndex + 1 <= this.getItems().size() - 1) {
            next = (SceneNode)this.getItems().elementAt(super.focusedIndex + 1);
         }

         // A next item already inside the bounds can take focus through the superclass, with no
         // scrolling.
         if(next != null && next.getBounds().intersects(super.bounds)) {
            return super.handleEvent(e);
         }

         // With no next item the panel scrolls one step and swallows the event, or, already at the
         // end, returns true.
         if(next == null) {
            if(!last) {
               if(this.scrollBar != null) {
                  if(this.scrollPosition + this.scrollStep > this.maxScroll) {
                     // The step is clamped to maxScroll - scrollPosition; with position 395, step
                     // 10, max 400 that is 10 - (405 - 400) = 5.
                     this.scrollBy(this.scrollStep - (this.scrollPosition + this.scrollStep - this.maxScroll), true);
                  } else {
                     this.scrollBy(this.scrollStep, true);
                  }
               }

               return false;
            }

            return true;
         }

         // A next item outside the bounds is scrolled towards instead of focused.
         if(next != null && !next.getBounds().intersects(super.bounds)) {
            if(this.scrollBar != null) {
               if(this.scrollPosition + this.scrollStep > this.maxScroll) {
                  this.scrollBy(this.scrollStep - (this.scrollPosition + this.scrollStep - this.maxScroll), true);
               } else {
                  this.scrollBy(this.scrollStep, true);
               }
            }

            return false;
         }
      } else if(e.getType() == 1 && e.getKeyCode() == -1) {
         last = false;
         // At or below scrollOrigin the list counts as scrolled to the top.
         if(this.scrollPosition <= this.scrollOrigin) {
            last = true;
         }

         next = null;
         if(super.focusedIndex != -1 && super.focusedIndex > 0) {
            next = (SceneNode)this.getItems().elementAt(super.focusedIndex - 1);
         }

         if(next != null && next.getBounds().intersects(super.bounds)) {
            return super.handleEvent(e);
         }

         if(next == null) {
            if(!last) {
               if(this.scrollBar != null) {
                  if(this.scrollPosition - this.scrollStep < this.scrollOrigin) {
                     // The step is clamped to scrollPosition - scrollOrigin; with position 104,
                     // origin 100, step 10 that is 10 - (100 - 94) = 4.
                     this.scrollBy(this.scrollStep - (this.scrollOrigin - (this.scrollPosition - this.scrollStep)), false);
                  } else {
                     this.scrollBy(this.scrollStep, false);
                  }
               }

               return false;
            }

            // At the top with no previous item, the superclass gets the event.
            return super.handleEvent(e);
         }

         if(next != null && !next.getBounds().intersects(super.bounds)) {
            if(this.scrollBar != null) {
               if(this.scrollPosition - this.scrollStep < this.scrollOrigin) {
                  this.scrollBy(this.scrollStep - (this.scrollOrigin - (this.scrollPosition - this.scrollStep)), false);
               } else {
                  this.scrollBy(this.scrollStep, false);
               }
            }

            return false;
         }
      }

      return super.handleEvent(e);
   }

   protected void scrollBy(int n, boolean down) {
      // Runs when the flag is off, or when it is on and no stepped scroll is animating.
      if(!Resources.getInstance().isFlagEnabled(SettingsRegistry.STEPPED_SCROLL) || !this.animating) {
         // With the flag set, the scroll is split into three animated steps.
         int step = 1;
         if(Resources.getInstance().isFlagEnabled(SettingsRegistry.STEPPED_SCROLL)) {
            step = 3;
         }

         // stepInc is n / step rounded up; for n 10 and step 3, 10 % 3 = 1 gives (10 + 2) / 3 = 4.
         int stepInc = n / step;
         if(n % step != 0) {
            stepInc = (n + (step - n % step)) / step;
         }

         // Without the flag the whole distance moves now; with it only the first step, 4 of 10 in
         // that example.
         int fpsTarget = n;
         if(Resources.getInstance().isFlagEnabled(SettingsRegistry.STEPPED_SCROLL)) {
            fpsTarget = stepInc;
         }

         if(down) {
            this.shiftItems(-fpsTarget);
         } else {
            this.shiftItems(fpsTarget);
         }

         if(down) {
            this.scrollPosition += fpsTarget;
         } else {
            this.scrollPosition -= fpsTarget;
         }

         // The bar offset is (scrollPosition - scrollOrigin) / maxScroll × bar height; position
         // 140, origin 100, max 400 and a 200-pixel bar give 20.
         this.scrollBar.setOffset((int)((float)(this.scrollPosition - this.scrollOrigin) / (float)this.maxScroll * (float)this.scrollBar.getBounds().height));
         this.onEnabledChanged();
         // The timer gets the step count, the per-step amount and the direction, with delay 200 /
         // step, which is 66 for three steps.
         if(step > 1) {
            int delay = 200 / step;
            RepeatTimer timer = new RepeatTimer(this, delay, step, fpsTarget, down);
            MainController.getInstance().getMainScreen().getActionQueue().add(timer);
            this.animating = true;
         }

      }
   }

   // the page is seen in its bounds (the screens set them as the viewport)
   public Rect getVisibleArea() {
      return super.bounds;
   }

   public boolean isScrollable() {
      return this.scrollable;
   }

   public void setScrollable(boolean s) {
      this.scrollable = s;
   }

   public Hashtable getAttributes() {
      return this.attributes;
   }

   public void setBounds2(Rect bounds) {
      this.bounds2 = bounds;
   }

   public Rect getBounds2() {
      return this.bounds2;
   }

   public Vector getAllItems() {
      return this.getChildNodes();
   }

   public Vector getPendingItems() {
      return this.pendingItems;
   }

   public void setPendingItems(Vector pendingItems) {
      this.pendingItems = pendingItems;
   }

   public int getMaxScroll() {
      return this.maxScroll;
   }

   public void setMaxScroll(int maxScroll) {
      this.maxScroll = maxScroll;
   }

   public void setScrollPosition(int scrollPosition) {
      this.scrollPosition = scrollPosition;
      // The position set here also becomes the lower bound for scrolling up.
      this.scrollOrigin = scrollPosition;
   }

   public boolean isAutoScroll() {
      return this.autoScroll;
   }

   public void setAutoScroll(boolean autoScroll) {
      this.autoScroll = autoScroll;
   }

   public void relayout(Rect bounds) {
      this.setBounds(bounds);
      // Every item and maxScroll are scaled by the same factor; with scale 1.5 a maxScroll of 400
      // becomes 600, with fractions truncated.
      double scale = ScaleCalculator.computeScale(this, bounds);
      Vector items = this.getAllItems();

      for(int i = 0; i < items.size(); ++i) {
         SceneNode child = (SceneNode)items.elementAt(i);
         child.scale(scale, scale);
      }

      this.setMaxScroll((int)((double)this.getMaxScroll() * scale));
      if(this.isAutoScroll()) {
         // With autoScroll, position and origin both become the bounds height before the scroll
         // bar is created.
         this.setScrollPosition(bounds.height);
         this.setScrollActive(true);
      } else {
         this.setScrollActive(false);
      }

   }

   public SceneNode getItem(String key) {
      return (SceneNode)this.itemsByName.get(key);
   }

   public void setOrigin(int x, int y) {
      // Children move by the difference from the previous origin, so a call with the same origin
      // does nothing; going from (0,0) to (10,-20) adds 10 to every x and -20 to every y.
      if(this.originX != x || this.originY != y) {
         int deltaX = x - this.originX;
         int deltaY = y - this.originY;

         for(int i = 0; i < super.children.size(); ++i) {
            SceneNode child = (SceneNode)super.children.elementAt(i);
            child.getBoundsRef().x += deltaX;
            child.getBoundsRef().y += deltaY;
            child.setBounds(child.getBoundsRef());
         }

         this.originX = x;
         this.originY = y;
      }

   }

   public boolean hasChildren() {
      // Checks children2, not the scene children the panel draws.
      return this.children2.size() > 0;
   }

   public Vector getChildren2() {
      return this.children2;
   }

   public synchronized void addListener(ResultListener listener) {
      this.listeners.addElement(listener);
   }

   /**
    * Sets loading and passes the panel and slot to onPageShown of each listener, in the order they
    * were added.
    */
   public synchronized void notifyLoading(String slot) {
      this.loading = true;

      for(int i = 0; i < this.listeners.size(); ++i) {
         ((ResultListener)this.listeners.elementAt(i)).onPageShown(this, slot);
      }

   }

   public synchronized void notifyLoaded() {
      this.loading = false;

      for(int i = 0; i < this.listeners.size(); ++i) {
         ((ResultListener)this.listeners.elementAt(i)).onPageHidden(this);
      }

   }

   public boolean isLoading() {
      return this.loading;
   }

   static void applyShift(ListPanel panel, int n) {
      panel.shiftItems(n);
   }

   /**
    * Returns the position after the change.
    */
   static int increaseScrollPosition(ListPanel panel, int n) {
      return panel.scrollPosition += n;
   }

   static int decreaseScrollPosition(ListPanel panel, int n) {
      return panel.scrollPosition -= n;
   }

   static int scrollPositionOf(ListPanel panel) {
      return panel.scrollPosition;
   }

   static int scrollOriginOf(ListPanel panel) {
      return panel.scrollOrigin;
   }

   static int maxScrollOf(ListPanel panel) {
      return panel.maxScroll;
   }

   static ScrollBar scrollBarOf(ListPanel panel) {
      return panel.scrollBar;
   }
}
