package unnamed;

import com.sonyericsson.ams.ApplicationManager;

public class AppLauncher extends PlatformFactory
{
    public boolean supportsFeature(final String s) {
        if (s == null || s.indexOf(",") == -1) {
            return false;
        }
        try {
            ApplicationManager.getApplicationManager().getApplication(s.substring(s.lastIndexOf(',') + 1, s.length()), s.substring(0, s.lastIndexOf(','))).start();
            ServiceRegistry.getInstance().getLmService().getTracker().logAction(s);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
}
