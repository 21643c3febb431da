/*
 * Key predicate for a SearchField: fire submits, every key except the two soft keys goes to its
 * text field, and every key may repeat.
 */
package unnamed;

public class KeyActionHandler implements KeyPredicate {
   private final SearchField owner;

   public KeyActionHandler(SearchField owner) {
      this.owner = owner;
   }

   @Override
   public boolean isKeySupported(int keyCode) {
      // Fire is consumed here and never typed into the field.
      if (keyCode == KeyItem.FIRE_KEY) {
         this.owner.submit();
         return true;
      } else if (keyCode == KeyItem.LEFT_SOFT_KEY || keyCode == KeyItem.RIGHT_SOFT_KEY) {
         return false;
      } else {
         this.owner.textField.handleKeyCode(keyCode);
         return true;
      }
   }

   @Override
   public boolean isKeyRepeatable(int keyCode) {
      return true;
   }
}
