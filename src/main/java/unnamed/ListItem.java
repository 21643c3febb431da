package unnamed;

/**
 * An item of the category carousel: it shows a content sprite.
 */
public interface ListItem {
    Sprite getContent();

    void setContent(Sprite content);
}
