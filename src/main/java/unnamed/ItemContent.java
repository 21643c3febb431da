package unnamed;

/**
 * Content of a carousel item: a sprite with a size (its width).
 */
public interface ItemContent extends Sprite {
    /**
     * The width of the content, used as its size.
     */
    int getSize();
}
