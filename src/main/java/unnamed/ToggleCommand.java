/*
 * Command that calls SearchField.searchAndStore on its owner, always passing false.
 */
package unnamed;

class ToggleCommand implements CommandAction {
   private final SearchField owner;

   ToggleCommand(SearchField owner) {
      this.owner = owner;
   }

   @Override
   public void execute() {
      SearchField.searchAndStore(this.owner, false);
   }
}
