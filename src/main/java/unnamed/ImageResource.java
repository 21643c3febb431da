package unnamed;

public class ImageResource extends MediaContent {
    public ImageResource(String resolverTag, String exactPath, String tag) {
        super(resolverTag, exactPath, tag);
    }

    protected ImageResource(String exactPath, MediaContent next) {
        super(exactPath, next);
    }

    public Bitmap loadImage() {
        try {
            return AppManager.getInstance().getImageFactory().fromResource(persister);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public MediaContent copyTo(String loc) {
        return new ImageResource(loc, this);
    }
}
