package unnamed;

public class KeyActionHandler implements KeyPredicate {
   private final SearchField owner;

   public KeyActionHandler(SearchField owner) {
      this.owner = owner;
   }

   @Override
   public boolean isKeySupported(int keyCode) {
      if (keyCode == 16) {
         this.owner.submit();
         return true;
      } else if (keyCode == 2097152 || keyCode == 4194304) {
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
