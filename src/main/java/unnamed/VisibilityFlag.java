/*
 * Holds one visibility boolean behind Toggle, written by setOn and read by isOn.
 */
package unnamed;

final class VisibilityFlag implements Toggle {
   private boolean visible;

   public boolean isOn() {
      return this.visible;
   }

   public void setOn(boolean visible) {
      this.visible = visible;
   }
}
