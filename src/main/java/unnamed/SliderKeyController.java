/*
 * Key predicate for a PageSelector. isKeySupported performs the action for a key code as a side
 * effect and returns true only for the five codes it handles. Code 16 deactivates the selector
 * when it has pages and an active alarm, and otherwise forwards key event -5 to an interactive
 * current item. Codes 8 and 4 forward events -2 and -1 to the current item, and 1 and 2 go to the
 * previous and next page. No key is repeatable.
 */
package unnamed;

public class SliderKeyController implements KeyPredicate {
   public static int SLIDER_WIDTH = 9;
   public static int SLIDER_HEIGHT = 53;
   private final PageSelector item;
   private boolean active = false;
   final int margin = 10;
   private Rect upArea = new Rect(0, 0, SLIDER_WIDTH, SLIDER_HEIGHT);
   private Rect downArea = new Rect(0, 0, SLIDER_WIDTH, SLIDER_HEIGHT);

   public SliderKeyController(PageSelector item) {
       this.item = item;
   }

   public boolean isKeySupported(int keyCode)
   {
       boolean supported = false;

       if (keyCode == 16) {
           if ((this.item.pageData.getPagePaths().length > 0) && (item.alarmActive)) {
               this.item.setActive(false);
           }
           else if (this.item.currentItem.isInteractive()) {
               this.item.currentItem.handleEvent(KeyEvent.create(1, -5));
           }
           supported = true;
       }
       else if (keyCode == 8) {
           this.item.currentItem.handleEvent(KeyEvent.create(1, -2));
           supported = true;
       }
       else if (keyCode == 4) {
           this.item.currentItem.handleEvent(KeyEvent.create(1, -1));
           supported = true;
       }
       else if (keyCode == 1)
       {
           this.item.previousPage();
           supported = true;
       }
       else if (keyCode == 2)
       {
           this.item.nextPage();
           supported = true;
       }
       return supported;
   }

   public boolean isKeyRepeatable(int keyCode)
   {
       return false;
   }
}
