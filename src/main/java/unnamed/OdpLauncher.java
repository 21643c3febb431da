/*
 * Opens a URL through the content handler registry, logs it with the portal tracker, and exits the
 * application when the platform requires it.
 */
package unnamed;

import javax.microedition.content.Invocation;
import javax.microedition.content.Registry;

public class OdpLauncher extends PlatformFactory {
   public boolean launch(String url) {
      if (url == null) {
         return false;
      }

       try {
            Invocation  invocation = new Invocation(null, null, url);
            // Registry.invoke returns true when the calling application must exit before the
            // request is handled.
            boolean exit = Registry.getRegistry("ODPStub").invoke(invocation);
            ServiceRegistry.getInstance().getPortalService().getTracker().logAction(url);
            if (exit) {
                MainController.getInstance().exit(false);
            }

         return true;
      } catch (Exception ex) {
         return false;
      }
   }
}
