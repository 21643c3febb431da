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
            return AppManager.getInstance().createBitmap().fromResource(persister);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public MediaContent resolve(String path) {
        return new ImageResource(path, this);
    }
}
