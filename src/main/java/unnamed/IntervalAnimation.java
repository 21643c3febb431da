package unnamed;

/**
 * Animates a value from a start to an end value within an interval (milliseconds).
 */
public abstract class IntervalAnimation extends Interpolator {

    public IntervalAnimation(int from, int to, int interval) {
        super(from, to, interval, 0);
    }

    /** The value reached so far. */
    public int getElapsed() {
        return getCurrentFrame();
    }
}
