/*
 * Platform component factory that returns new font metrics, bitmaps, task listeners and URL
 * validators on each call, and the canvas host and video player from their getInstance methods.
 */
package unnamed;

public class WidgetFactory implements ComponentFactory {
   public FontMetrics createFontMetrics() {
      return new FontWrapper();
   }

   public Bitmap createBitmap() {
      return new MidpImage();
   }

   public GameCanvasHost createCanvasHost() {
      return MainCanvas.getInstance();
   }

   public VideoPlayback createPlayer() {
      return VideoPlayer.getInstance();
   }

   public TaskListener createTaskListener(String title, String onsuccess, String onfailure) {
      return new DefaultTaskListener(title, onsuccess, onfailure);
   }

   public Validator createValidator(String url) {
      return new UrlPlatformRequest(url);
   }
}
