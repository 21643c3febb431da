package unnamed;

final class NullItem extends ImageResource {

    NullItem(String key, String filter, String url) {
        super(key, filter, url);
    }

    public Bitmap loadImage() {
        return null;
    }
}
