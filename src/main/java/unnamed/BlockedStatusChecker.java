/*
 * Reads the client_status setting of the portal's current slot to decide whether the client is
 * blocked. It can also pop up a dialog for the blocked state and keeps a reference to that dialog.
 */
package unnamed;

public final class BlockedStatusChecker {

    private static String blockedStatus = "blocked";

    private GameObject statusScreen;

    public boolean isBlocked() {
        boolean isBlocked = false;

        String status = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("client_status");

        // The comparison ignores case and is called on the constant, so a missing (null) status
        // counts as not blocked.
        if (blockedStatus.equalsIgnoreCase(status)) {
            isBlocked = true;
        }

        return isBlocked;
    }

    public void showStatusScreen() {
        // The dialog's command carries a PortalUrlTask bound to this checker.
        statusScreen = new PopupDialog(ResourcePaths.blockedStatePath, new CommandItem(0, null, 1008, new PortalUrlTask(this), MenuScreen.confirmAction));
        statusScreen.start();
    }

    static GameObject getStatusScreen(BlockedStatusChecker checker) {
        return checker.statusScreen;
    }
}
