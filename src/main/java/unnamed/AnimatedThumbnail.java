package unnamed;

/**
 * An image content that can play an animation (e.g. an animated GIF) in its ImageView.
 * prepare() readies the frames; the view starts and stops the animation as its page is
 * shown and left.
 */
public interface AnimatedThumbnail {
    void prepare();

    boolean isAnimated();

    void startAnimation();

    void stopAnimation();
}
