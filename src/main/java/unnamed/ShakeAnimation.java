package unnamed;

/**
 * Animation that shakes the arrows of a title bar.
 */
final class ShakeAnimation extends Interpolator {
    private final TitleArrowAnimation target;

    /**
     * Creates a new shake animation.
     *
     * @param target   the animation whose title bar is shaken
     * @param from     the starting value
     * @param to       the ending value
     * @param duration the total length in milliseconds
     * @param easing   easing style
     */
    ShakeAnimation(TitleArrowAnimation target, int from, int to, int duration, int easing) {
        super(from, to, duration, easing);
        this.target = target;
    }

    /**
     * Frame % 10 - 5, made absolute and negated, swings the gap between -5 and 0 every ten frames.
     * Frames 0, 5 and 10 give -5, 0 and -5.
     */
    public void update() {
        // Transform the frame number to a shaking animation.
        target.titleBar.arrowGap = -Math.abs(getCurrentFrame() % 10 - 5);
    }

    /**
     * Puts the gap back to 0 so the arrows rest in place before the task stops.
     */
    public void onDispose() {
        target.titleBar.arrowGap = 0;
        cancel();
    }
}
