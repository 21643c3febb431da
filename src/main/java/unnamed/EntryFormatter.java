package unnamed;

/**
 * Prepares the carousel entries of a category for display.
 */
final class EntryFormatter {

    private EntryFormatter() {
    }

    /** The icon of the category at entryIndex (counted round the carousel). */
    static Bitmap getIcon(int entryIndex) {
        // An index with no entry gives a null icon.
        MenuItem entry = MainController.getInstance().getPlaylist().getEntry(entryIndex);
        return entry != null ? entry.getPrimaryCommand() : null;
    }

    /** Sizes the content of the selected entry to the category's selected icon. */
    static void sizeToIcon(Sprite content, int index) {
        Bitmap icon = MainController.getInstance().getPlaylist().getSelectedIcon(index);
        // Only ScalableImage content is resized. Without a selected icon nothing changes.
        if (icon != null && content instanceof ScalableImage) {
            ((ScalableImage) content).setSize(icon.getWidth(), icon.getHeight());
        }
    }
}
