package unnamed;

/**
 * Animates a value from a start to an end value over a duration (milliseconds).
 */
public abstract class IntervalAnimation extends Interpolator {

    public IntervalAnimation(int from, int to, int duration) {
        // The last Interpolator argument is always 0 here.
        super(from, to, duration, 0);
    }

    /** The value reached so far. */
    public int getValue() {
        return getCurrentFrame();
    }
}
