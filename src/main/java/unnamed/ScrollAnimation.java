package unnamed;

/**
 * Base of the carousel scrolling (MenuScroller): interpolates the scroll offset.
 */
public abstract class ScrollAnimation extends Interpolator {

    /**
     * The arguments go unchanged to Interpolator.
     */
    public ScrollAnimation(int from, int to, int duration, int delay, int easing) {
        super(from, to, duration, delay, easing);
    }
}
