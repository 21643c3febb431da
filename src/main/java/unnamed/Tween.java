package unnamed;

/**
 * Interpolates one value from a start to an end value over a duration;
 * subclasses apply the value in update().
 */
public abstract class Tween extends Interpolator {

    public Tween(int from, int to, int duration) {
        super(from, to, duration, 0);
    }

    /**
     * The current frame of the interpolator, between the start and the end value.
     */
    public int getValue() {
        return getCurrentFrame();
    }

    /** Jumps to the end value and ends the tween. */
    public void skipToEnd() {
        snapToEnd();
        finish();
    }

    /** Applies the current value. */
    public void applyProgress() {
        // Calls update() so that subclasses apply the current value.
        update();
    }
}
