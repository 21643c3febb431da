/*
 * Starts another application named by a comma-separated id through the platform application
 * manager, then logs the launch with the portal tracker; any exception yields false.
 */
package unnamed;

import com.sonyericsson.ams.ApplicationManager;

public class AppLauncher extends PlatformFactory
{
    public boolean launch(final String appId) {
        if (appId == null || appId.indexOf(",") == -1) {
            return false;
        }
        try {
            // The text after the last comma is the first argument and the text before it the
            // second, so "x,y,z" gives "z" and "x,y".
            ApplicationManager.getApplicationManager().getApplication(appId.substring(appId.lastIndexOf(',') + 1, appId.length()), appId.substring(0, appId.lastIndexOf(','))).start();
            ServiceRegistry.getInstance().getPortalService().getTracker().logAction(appId);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
}
