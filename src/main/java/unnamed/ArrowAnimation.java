package unnamed;

/**
 * Plays the frames of a page arrow once (the arrow "blinks" when the page changes).
 */
class ArrowAnimation extends Interpolator {
    private final AnimatedSprite arrow;

    ArrowAnimation(AnimatedSprite arrow, int duration) {
        // Runs from the first frame index to the last over the given duration.
        super(0, arrow.getFrameTotal() - 1, duration, 0);
        this.arrow = arrow;
    }

    public void update() {
        this.arrow.setFrame(getCurrentFrame());
    }

    public void onLeave() {
        // Returns to frame 0, the arrow at rest.
        this.arrow.setFrame(0);
    }

    public void onDispose() {
        // The arrow is reset before the animation is cancelled.
        onLeave();
        cancel();
    }
}
