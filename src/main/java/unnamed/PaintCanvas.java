/*
 * Canvas held for a VideoPlayer; its paint method draws nothing at all.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class PaintCanvas extends Canvas {
   private final VideoPlayer owner;

   PaintCanvas(VideoPlayer owner) {
      this.owner = owner;
   }

   protected void paint(Graphics gc) {
   }
}
