/*
 * Checks on construction whether a newer client version is offered. It reads the current slot's
 * settings, posts the latest software name to MainController under "VERSION", and compares it with
 * the name stored under "CSN". A separate setting marks the upgrade as mandatory. The remaining
 * methods show a mandatory or optional upgrade screen, each started as soon as it is attached, and
 * static accessors expose private members to the screens that hold this checker.
 */
package unnamed;

public final class UpgradeChecker {
   private GameObject screen;
   /**
    * Resolved during field initialization, before the constructor body, so both checks read the
    * slot that is current at creation.
    */
   private ContentSlot config = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot();
   private static String checkRemindKey = "check_remind";
   private static String softwareNameKey = "CSN";
   private static String versionKey = "VERSION";
   private boolean upgradeAvailable;
   private boolean upgradeMandatory;

   public UpgradeChecker() {
      
      // Must come first: the mandatory result is only combined with upgradeAvailable when read.
      this.checkLatestVersion();
      this.checkMandatory();
   }

   private void checkLatestVersion() {
      try {
         String latestName = this.config.settings.getValue("latest_client_software_name");
   
         MainController.getInstance().postMessage(versionKey, latestName);
         String storedName = AppManager.getInstance().getNavigator().lookupString(softwareNameKey);
         if (latestName != null && !XmlConstants.emptyString.equals(latestName)) {
            // An upgrade counts as available when the names differ. Example: latest "B" with
            // stored "A" or with nothing stored gives true.
            this.upgradeAvailable = !latestName.equals(storedName);
         } else {
            this.upgradeAvailable = false;
         }
   
         if (this.upgradeAvailable) {
            
         }
      }
      catch (Exception ex) {
         
      }
   }

   private void checkMandatory() {
      this.upgradeMandatory = false;
      String mandatoryValue = this.config.settings.getValue("latest_client_upgrade_mandatory");
      // equalsIgnoreCase is false for a missing setting, so an absent value means the upgrade is
      // not mandatory.
      if (XmlConstants.trueString.equalsIgnoreCase(mandatoryValue)) {
         this.upgradeMandatory = true;
      }

      if (this.upgradeAvailable) {
         
      }
   }

   private void attachScreen(GameObject screen) {
      this.screen = screen;
      this.screen.start();
   }

   private void showUpgradeDialog() {
      // The dialog's two commands lead to a confirm screen and a dismiss screen, both given this
      // checker.
      CommandItem action = new CommandItem(0, MenuScreen.cancelAction, 1011, new UpgradeConfirmScreen(this), 104, new UpgradeDismissScreen(this));
      PopupDialog dialog = new PopupDialog(ResourcePaths.mandatoryUpgradePath, action);
      this.attachScreen(dialog);
   }

   public boolean isMandatoryUpgrade() {
      // True only when an upgrade is also available.
      return this.upgradeAvailable && this.upgradeMandatory;
   }

   private boolean isOptionalUpgrade() {
      return this.upgradeAvailable && !this.upgradeMandatory;
   }

   private void offerOptionalUpgrade(TaskChain chain, ChainTask task) {
      String latestName = this.config.settings.getValue("latest_client_software_name");
      String currentVersion = ServiceRegistry.getInstance().getPortalService().getVersion();
      // When the running portal version already equals the latest name, the chain continues at
      // once; otherwise the screen is given the chain and task so it can continue them.
      if (currentVersion != null && latestName != null && currentVersion.equals(latestName)) {
         chain.continueFrom(task, false);
      } else {
         CommandItem action = new CommandItem(1002, MenuScreen.cancelAction, 1011, MenuScreen.cancelAction, MenuScreen.backAction);
         OptionalUpgradeScreen screen = new OptionalUpgradeScreen(this, ResourcePaths.optionalUpgradePath, action, chain, task);
         this.attachScreen(screen);
      }
   }
   
   // Synthesized access methods
   
   static ContentSlot getConfig(UpgradeChecker checker) {
      return checker.config;
   }

   static GameObject getScreen(UpgradeChecker checker) {
      return checker.screen;
   }

   static String getCheckRemindKey() {
      return checkRemindKey;
   }

   static void triggerUpgradeDialog(UpgradeChecker checker) {
      checker.showUpgradeDialog();
   }

   static boolean isOptionalUpgrade(UpgradeChecker checker) {
      return checker.isOptionalUpgrade();
   }

   static void offerOptionalUpgrade(UpgradeChecker checker, TaskChain chain, ChainTask task) {
      checker.offerOptionalUpgrade(chain, task);
   }
}
