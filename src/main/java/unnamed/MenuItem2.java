/*
 * Plain holder for a title and index, tied to the ItemSelector that created it.
 */
package unnamed;

class MenuItem2 {

   String title;
   int index;
   private final ItemSelector owner;

   public MenuItem2(ItemSelector owner, String title, int index) {
       this.owner = owner;
      this.title = title;
      this.index = index;
   }
}
