/*
 * Response handler that passes a received stream to the content manager's load and stores the
 * result on the shared Toggle; onFailure clears it.
 */
package unnamed;

import java.io.InputStream;

final class ResourceStreamCallback implements ResponseHandler {
   private final Toggle target;

   ResourceStreamCallback(Toggle target) {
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
         // Runs in finally so the stream is closed even if load throws; close errors are ignored.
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
