package unnamed;

/**
 * Simple task to interpolate values between two integer
 * values.
 */
public abstract class Interpolator extends Task {

    /**
     * The starting and ending frames.
     */
    protected int[] fromValues, toValues;

    /**
     * The desired easing style.
     */
    protected int easing;

    /**
     * The end time of this interpolator.
     */
    protected long endTime;

    /**
     * Used only in single-value mode; array mode leaves them unset.
     */
    int fromValue, toValue;

    /**
     * Creates a new interpolator without a specified start time.
     *
     * @param from     the starting frame
     * @param to       the ending frame
     * @param duration the length in milliseconds
     * @param easing   the desired easing style
     */
    public Interpolator(int from, int to, int duration, int easing) {
        // Delegate task to more complex implementation
        this(from, to, duration, 0, easing);
    }

    /**
     * Creates a new interpolator with the specified start time.
     *
     * @param from     the starting frame
     * @param to       the ending frame
     * @param duration the length in milliseconds
     * @param easing   the desired easing style
     * @param delay    delay in milliseconds
     */
    public Interpolator(int from, int to, int duration, int delay, int easing) {
        // Pass task directly
        setSingle(from, to, duration, delay, easing);
    }

    /**
     * Creates a new interpolator with the specified start time.
     * This implementation interpolates arrays of values.
     *
     * @param from     the starting frames
     * @param to       the ending frames
     * @param duration the length in milliseconds
     * @param easing   the desired easing style
     * @param delay    delay in milliseconds
     */
    public Interpolator(int[] from, int[] to, int duration, int delay, int easing) {
        setArrays(from, to, duration, delay, easing);
    }

    private void setArrays(int[] from, int[] to, int duration, int delay, int easing) {
        this.easing = easing;

        fromValues = from;
        toValues = to;

        // frameIndexes holds the current values and tileIndexes the previous tick's values. Both
        // are fresh copies, so ticks never write into the caller's from array.
        frameIndexes = new int[from.length];
        tileIndexes = new int[from.length];
        System.arraycopy(from, 0, frameIndexes, 0, from.length);
        System.arraycopy(from, 0, tileIndexes, 0, from.length);

        // The delay pushes the start into the future; the end is always start plus duration.
        startTime = System.currentTimeMillis() + delay;
        endTime = startTime + duration;
    }

    private void setSingle(int from, int to, int duration, int delay, int easing) {

        this.easing = easing;

        // Null arrays select single-value mode. defaultFrame then holds the current value and
        // frameIndex the previous one.
        fromValues = null;
        toValues = null;
        fromValue = from;
        toValue = to;

        this.defaultFrame = fromValue;
        frameIndex = fromValue;
        startTime = System.currentTimeMillis() + delay;
        endTime = startTime + duration;
    }

    /**
     * Moves the current values into the "previous" slots, then sets the current values to the
     * targets.
     */
    protected void snapToEnd() {
        // Snap to end values
        if (frameIndexes != null) {
            for (int i = 0; i < frameIndexes.length; i++) {
                tileIndexes[i] = frameIndexes[i];
                frameIndexes[i] = toValues[i];
            }
        } else {
            // Previous value first, then the target, matching the order used by onTick.
            frameIndex = this.defaultFrame;
            this.defaultFrame = toValue;
        }
    }

    public void onTick(long time) {
        // Taken at or past endTime. This includes a zero duration once any delay has passed.
        if (time >= endTime) {
            // Snap to end values
            snapToEnd();
            this.finished = true;
        } else {
            // raw is progress in 12-bit fixed point, reaching 4096 at endTime. For example, 250 ms
            // into a 1000 ms run gives 250*4096/1000 = 1024. The shift is done on long values.
            if (this.frameIndexes != null) {
                // Calculate values and interpolate to those
                for (int i = 0; i < frameIndexes.length; i++) {
                    // Snap tile/frame index
                    this.tileIndexes[i] = this.frameIndexes[i];

                    // Long, in case of overflow...
                    int raw = (int) (((time - startTime) << 12) / (endTime - startTime));

                    // Calculate real value
                    this.frameIndexes[i] = easeValue(easing, fromValues[i], toValues[i], raw);
                }
            } else {
                // Keeps the value from before this tick before computing the new one.
                frameIndex = this.defaultFrame;

                // Long, in case of overflow...
                int raw = (int) (((time - startTime) << 12) / (endTime - startTime));

                // Calculate real value
                this.defaultFrame = easeValue(easing, fromValue, toValue, raw);
            }
        }
    }

    /**
     * position is 12-bit fixed point, where 4096 = 1.0. The high nibble of easing shapes the
     * curve: 16 squares, 32 takes the root, 48 is the fourth power, 64 the fourth root. Low nibble
     * 1 blends by cosine; anything else is linear. Linear rounds half up: from 0 to 100 at
     * position 2048 gives (204800>>11)+1>>1 = 50.
     */
    private static final int easeValue(final int easing,
                                       final int from,
                                       final int to,
                                       int position) {
        // position is in 12 bit fixed point. from = start of curve, to is end.

        // Apply normal easing

        if ((easing & 0xF0) == 16) {
            // 2048 (0.5) becomes 1024 (0.25).
            position = position * position >> 12;
        } else if ((easing & 0xF0) == 32) {
            // The shift happens in int before widening; 4096<<12 = 2^24 still fits.
            position = FixedMath.sqrt((long) (position << 12));
        }

        // The values 48 and 64 cannot match the first pair, so at most one shaping step applies.
        if ((easing & 0xF0) == 48) {
            // 2048 (0.5) becomes 256 (0.0625).
            position = ((position * position >> 12) * (position * position >> 12)) >> 12;
        } else if ((easing & 0xF0) == 64) {
            position = FixedMath.sqrt((long) (FixedMath.sqrt((long) (position << 12)) << 12));
        }

        // Apply non-linear interpolation
        if ((easing & 0x0F) == 1) {

            // The blend weight eased is a fraction of 65536.
            final long eased = 65536 -
                    FixedMath.cos(position * 512 >> 12) >> 1;

            // The weighted sum is doubled, then 65536 is added before shifting by 17, which rounds
            // to nearest. From 0 to 100 with eased 32768 gives 6619136>>17 = 50.
            return (int) ((from * (65536L - eased) + to * eased << 1) + 65536L >> 17);
        }

        // Simple (and fast) linear interpolation.
        return from + ((position * (to - from) >> 11) + 1 >> 1);
    }
}
