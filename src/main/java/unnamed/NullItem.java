/*
 * Image resource whose loadImage returns null every time, so it never yields a bitmap.
 */
package unnamed;

final class NullItem extends ImageResource {

    NullItem(String loc, String contentId, String mimeType) {
        super(loc, contentId, mimeType);
    }

    public Bitmap loadImage() {
        return null;
    }
}
