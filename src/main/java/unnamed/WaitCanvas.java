/*
 * Blank canvas that GameLoop shows briefly. It paints nothing, and as soon as it becomes visible
 * it asks the navigator to show the main canvas again.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class WaitCanvas extends Canvas {
    private final GameLoop loop;

    WaitCanvas(GameLoop loop) {
        this.loop = loop;
    }

    @Override
    protected void paint(Graphics graphics) {
    }

    @Override
    protected void showNotify() {
        AppManager.getInstance().getNavigator().showMainCanvas();
    }
}
