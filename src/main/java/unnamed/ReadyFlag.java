/*
 * Keeps one readiness boolean behind Toggle, written by setOn and read by isOn.
 */
package unnamed;

final class ReadyFlag implements Toggle {
   private boolean ready;

   public boolean isOn() {
      return this.ready;
   }

   public void setOn(boolean ready) {
      this.ready = ready;
   }
}
