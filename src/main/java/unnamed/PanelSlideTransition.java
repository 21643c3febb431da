/*
 * Tween that slides a new menu panel into a screen while the current one slides out, forward from
 * the right or backward from the left, over values from 0 to the screen width. On entry the
 * incoming panel is added. At the end, a finished tween removes the outgoing panel and makes the
 * incoming one the screen's list; an unfinished one removes the incoming panel and puts the
 * outgoing one back at 0.
 */
package unnamed;

public class PanelSlideTransition extends Tween {
    GameScreen stack;
    MenuPanel outgoing;
    MenuPanel incoming;
    boolean forward;

    public PanelSlideTransition(final GameScreen stack, final MenuPanel incoming, final boolean forward) {
        super(0, GameObject.screenWidth, 400);
        this.stack = stack;
        this.forward = forward;
        this.outgoing = stack.list;
        this.incoming = incoming;
    }

    public void onEnter() {
        this.stack.add(this.incoming);
        this.incoming.focusSelected();
    }

    public void update() {
        if (this.forward) {
            // Positions are shifted left by 8, that is scaled by 256, and the subtraction binds
            // before the shift: with width 240 and value 60 going forward, incoming gets 180<<8
            // and outgoing -60<<8.
            this.incoming.setPosition(GameObject.screenWidth - this.getValue() << 8, this.incoming.getY());
            this.outgoing.setPosition(-this.getValue() << 8, this.outgoing.getY());
        } else {
            this.incoming.setPosition(-GameObject.screenWidth + this.getValue() << 8, this.incoming.getY());
            this.outgoing.setPosition(this.getValue() << 8, this.outgoing.getY());
        }
    }

    public void onLeave() {
        this.finish(false);
    }

    protected void finish(final boolean b) {
        if (this.isFinished()) {
            this.outgoing.activateCurrent(false, b);
            this.stack.removeChild(this.outgoing);
            this.stack.list = this.incoming;
            this.incoming.setPosition(0, this.incoming.getY());
            if (GameObject.getRootScreen() == this.stack) {
                this.stack.activateCurrent(true, b);
            }
        } else {
            this.incoming.activateCurrent(false, b);
            this.stack.removeChild(this.incoming);
            this.outgoing.setPosition(0, this.outgoing.getY());
        }
        this.incoming.onLayoutFinished();
    }

    public void onDispose() {
        this.skipToEnd();
        this.applyProgress();
        this.finish(true);
        this.cancel();
    }
}
