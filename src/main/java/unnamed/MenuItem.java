/*
 * Holds a menu entry's label, commands, hint, priority and action, plus at most three child
 * entries.
 */
package unnamed;

import java.util.Vector;

public class MenuItem {
   protected Bitmap primaryCommand;
   protected Bitmap secondaryCommand;
   protected int priority = -1;
   protected String label;
   /**
    * Null until the first addItem, so getItems can return null.
    */
   protected Vector children;
   protected String hint = null;
   protected String action;

   /**
    * The interaction argument is stored as the hint, and the secondary command starts null until
    * setSecondaryCommand is called.
    */
   public MenuItem(String label, Bitmap command, String interaction, int priority, String action) {
      this.primaryCommand = command;
      this.priority = priority;
      this.label = label;
      this.hint = interaction;
      this.action = action;
   }

   public Bitmap getPrimaryCommand() {
      return this.primaryCommand;
   }

   public void setSecondaryCommand(Bitmap command) {
      this.secondaryCommand = command;
   }

   public Bitmap getSecondaryCommand() {
      return this.secondaryCommand;
   }

   public String getLabel() {
      return this.label;
   }

   public void addItem(MenuEntry item) {
      if (this.children == null) {
         this.children = new Vector(3);
      }

      // Entries past the third are dropped without notice.
      if (this.children.size() < 3) {
         this.children.addElement(item);
      }

   }

   public Vector getItems() {
      return this.children;
   }

   public String getHint() {
      return this.hint;
   }

   public String getAction() {
      return this.action;
   }
}
