package unnamed;

/**
 * A sprite showing a TextBox, rendered to its image.
 */
public class LabelItem extends ImageSprite {
    private final TextBox box;

    public LabelItem(TextBox box) {
        // The image comes from box.toBitmap() only here, at construction.
        super(box.toBitmap());
        this.box = box;
    }

    public TextBox getTextBox() {
        return box;
    }
}
