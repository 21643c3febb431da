/*
 * An image media entry that decodes into a Bitmap through the application's bitmap factory,
 * returning null when decoding runs out of memory, and copies itself to a new location.
 */
package unnamed;

public class ImageResource extends MediaContent {
    public ImageResource(String loc, String contentId, String mimeType) {
        super(loc, contentId, mimeType);
    }

    protected ImageResource(String loc, MediaContent content) {
        super(loc, content);
    }

    public Bitmap loadImage() {
        try {
            return AppManager.getInstance().createBitmap().fromResource(persister);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public MediaContent copyTo(String loc) {
        return new ImageResource(loc, this);
    }
}
