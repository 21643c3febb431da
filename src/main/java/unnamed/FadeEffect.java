package unnamed;

/**
 * Fades a sprite in (show) or out; a faded-out sprite ends invisible.
 */
class FadeEffect extends Interpolator {
    private static final int DURATION = 300;
    protected final AnimatedSprite sprite;
    private final boolean show;

    FadeEffect(AnimatedSprite sprite, boolean show) {
        super(0, DURATION, DURATION, 0);
        this.sprite = sprite;
        this.show = show;
    }

    public void onEnter() {
        if (this.show) {
            // Made visible first, so the fade in is drawn from its first frame.
            this.sprite.setVisible(true);
            // Animates from nothing to the current frame over DURATION.
            this.sprite.setAnimation(new Animation(null, this.sprite.getCurrentFrame(), DURATION));
        } else {
            this.sprite.setAnimation(new Animation(this.sprite.getCurrentFrame(), null, DURATION));
        }
    }

    public void update() {
    }

    public void onLeave() {
        this.sprite.setAnimation(null);
        // Ends visible after a fade in and invisible after a fade out.
        this.sprite.setVisible(this.show);
    }

    /** Ends the fade at once. */
    void complete() {
        snapToEnd();
        finish();
    }

    public void onDispose() {
        // Disposing applies the end state first and then cancels.
        onLeave();
        cancel();
    }
}
