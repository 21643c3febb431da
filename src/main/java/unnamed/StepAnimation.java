/*
 * Steps an arrow frame from 0 to the last right-arrow image index over the given duration, 400 ms
 * by default, with linear easing. Each new frame is written into the selector's left arrow when
 * going backward, or into its right arrow when going forward.
 */
package unnamed;

public class StepAnimation extends Interpolator {
    PageSelector target;
    private int lastValue = -1;
    private boolean forward;


    public StepAnimation(boolean forward, PageSelector selector) {
        this(forward, selector, 400);
    }

    public StepAnimation(boolean forward, PageSelector selector, int duration) {
        super(0, ((TitleBar.ARROW_RIGHT_IMAGES.length) - 1), duration, 0);
        this.forward = forward;
        target = selector;
    }

    public void update() {
        int last = lastValue;
        lastValue = getCurrentFrame();
        if (last != lastValue) {
            if (!forward) {
                target.arrowLeftFrame = lastValue;
            } else {
                target.arrowRightFrame = lastValue;
            }
        }
    }

    public void onDispose() {
        // Set the final value before killing this task
        snapToEnd();
        update();
        cancel();
    }
}
