/*
 * Stores one boolean behind Toggle: setOn writes it and isOn reads it back.
 */
package unnamed;

final class ActivationFlag implements Toggle {
   private boolean enabled;

   public boolean isOn() {
      return this.enabled;
   }

   public void setOn(boolean enabled) {
      this.enabled = enabled;
   }
}
