/*
 * Response handler that feeds a received stream to the content manager and records on the shared
 * Toggle whether loading succeeded; a failure clears the flag.
 */
package unnamed;

import java.io.InputStream;

final class ConfigStreamCallback implements ResponseHandler {
   private final Toggle target;

   ConfigStreamCallback(Toggle target) {
      this.target = target;
   }

   public void onFailure() {
      this.target.setOn(false);
   }

   public void onSuccess(InputStream stream) {
      try {
         this.target.setOn(ServiceRegistry.getInstance().getPortalService().getContentManager().load(stream));
         if (this.target.isOn()) {
         }
      } finally {
         // Closing in finally means the stream is closed even when load throws, and any close
         // error is swallowed.
         try {
            stream.close();
         } catch (Exception e) {
            ;
         }

      }

   }

   public void onStart() {
   }
}
