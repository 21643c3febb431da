/*
 * Callbacks for key presses and releases, pointer press, release and drag, setup, and resizing.
 */
package unnamed;

public interface InputSink {
   void onPress(int keyCode);

   void onRelease(int keyCode);

   void onPointerPress(int x, int y);

   void onPointerRelease(int x, int y);

   void onPointerDrag(int x, int y);

   void initialize();

   void onSizeChanged(int width, int height);
}
