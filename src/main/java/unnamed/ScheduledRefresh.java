/*
 * Popup dialog that, when it loses focus, runs the usual focus-loss steps and then closes the
 * owner's host.
 */
package unnamed;

class ScheduledRefresh extends PopupDialog {
   private final SettingsBackAction owner;

   ScheduledRefresh(SettingsBackAction owner, String text, CommandItem item) {
      super(text, item);
      this.owner = owner;
   }

   public void onFocusLost() {
      super.onFocusLost();
      SettingsBackAction.getHost(this.owner).close();
   }
}
