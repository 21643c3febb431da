/*
 * Response handler that sets the shared Toggle on any success and off on failure, without reading
 * the stream.
 */
package unnamed;

import java.io.InputStream;

final class SuccessStreamCallback implements ResponseHandler {
   private final Toggle target;

   SuccessStreamCallback(Toggle target) {
      this.target = target;
   }

   public void onFailure() {
      this.target.setOn(false);
   }

   public void onSuccess(InputStream stream) {
      // Success depends only on a response arriving; the body is closed unread.
      this.target.setOn(true);

      try {
         stream.close();
      } catch (Exception e) {
         ;
      }

   }

   public void onStart() {
   }
}
