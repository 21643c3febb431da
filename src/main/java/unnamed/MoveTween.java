package unnamed;

/**
 * Moves one sprite of an EffectLayout from a start to an end offset (24.8 fixed point).
 */
class MoveTween extends Interpolator {
    private final EffectLayout layout;
    private final BaseSprite sprite;

    MoveTween(EffectLayout layout, int[] from, int[] to, int duration, int delay, int easing, BaseSprite sprite) {
        super(from, to, duration, delay, easing);
        this.layout = layout;
        this.sprite = sprite;
    }

    public void update() {
        int[] frames = getFrames();
        this.sprite.setOffset(frames[0], frames[1]);
    }

    /**
     * Each tween counts down the layout's active effects once, when it leaves.
     */
    public void onLeave() {
        EffectLayout.decrementActiveCount(this.layout);
    }

    public void onDispose() {
        // Jumps to the end and applies it, so a disposed sprite never stays midway, then counts
        // down and cancels.
        snapToEnd();
        update();
        onLeave();
        cancel();
    }
}
