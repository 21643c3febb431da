package unnamed;

/**
 * An image of an ImageQueue: its path and, once loaded, the bitmap.
 */
class Entry {
    final String path;
    /**
     * null until the image at path has been loaded.
     */
    Bitmap bitmap;

    Entry(String path) {
        this.path = path;
    }
}
