/*
 * Slides a PageSelector's pages across the screen: the value runs from 0 to screen width over 400
 * when fast and 1000 otherwise, and each update sets the x of currentItem and pendingItem from it.
 * onLeave puts the current page at x 0, drops the pending page and, when the animation has
 * finished, starts a PageSelectorTask on a new thread; onDispose runs onLeave and then cancels.
 */
package unnamed;

public class PageSelectorSlide extends IntervalAnimation {
   private PageSelector target;
   private boolean forward;

   protected PageSelectorSlide(boolean forward, boolean fast, PageSelector target) {
      this(forward, target, fast?400:1000);
   }

   protected PageSelectorSlide(boolean forward, PageSelector target, int slideTime) {
      super(0, GameObject.screenWidth, slideTime);
      this.forward = forward;
      this.target = target;
   }

   public void update() {
      this.target.useDefaultColor = true;
      if(this.target.currentItem != null) {
         if(this.forward) {
            // Forward, the current page comes in from the right while the pending one leaves left;
            // at width 240 and value 60 they sit at 180 and -60.
            this.target.currentItem.getBounds().x = GameObject.screenWidth - this.getValue();
         } else {
            // Backward, the current page comes in from the left while the pending one leaves to
            // the right.
            this.target.currentItem.getBounds().x = this.getValue() - GameObject.screenWidth;
         }
      }

      if(this.target.pendingItem != null) {
         if(this.forward) {
            this.target.pendingItem.getBounds().x = -this.getValue();
         } else {
            this.target.pendingItem.getBounds().x = this.getValue();
         }
      }

   }

   public void onLeave() {
      this.target.useDefaultColor = false;
      this.target.clearCurrent();
      this.target.currentItem.getBounds().x = 0;
      this.target.pendingItem = null;
      if(this.isFinished()) {
         new Thread(new PageSelectorTask(this.target)).start();
      }

   }

   public void onDispose() {
      this.onLeave();
      this.cancel();
   }
}
