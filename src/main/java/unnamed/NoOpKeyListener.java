/*
 * Key predicate tied to a TitleBar that reports every key as unsupported and non-repeatable.
 */
package unnamed;

class NoOpKeyListener implements KeyPredicate {
   private final TitleBar owner;

   NoOpKeyListener(TitleBar owner) {
      this.owner = owner;
   }

   @Override
   public boolean isKeySupported(int keyCode) {
      return false;
   }

   @Override
   public boolean isKeyRepeatable(int keyCode) {
      return false;
   }
}
