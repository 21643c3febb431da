package unnamed;

/**
 * An image on a page: set directly or looked up by name in the content store in the
 * background (ScreenLookupThread), drawn at the top left corner of the bounds. A view
 * without a size takes the size of its image.
 */
public class ImageView extends SceneNode {
    private final ListPanel target;
    protected Bitmap bitmap;
    AnimatedThumbnail animation;

    public ImageView(ListPanel target) {
        this.target = target;
        this.focusable = false;
    }

    static ListPanel getTarget(ImageView view) {
        return view.target;
    }

    public void setImageSource(String name) {
        // Starts a new thread on each call, and the image arrives later. Calling twice can let the
        // slower lookup win.
        new ScreenLookupThread(this, name).start();
    }

    public void setImage(Bitmap image) {
        this.bitmap = image;
    }

    public void setAnimatedImage(Bitmap image) {
        this.bitmap = image;
    }

    public Bitmap getImage() {
        return this.bitmap;
    }

    public void onImageLoaded() {
        // Only a view with zero width and zero height takes the image's size. A size that is
        // already set is kept.
        if (this.bitmap != null && this.bounds.width == 0 && this.bounds.height == 0) {
            this.bounds.width = this.bitmap.getWidth();
            this.bounds.height = this.bitmap.getHeight();
        }
    }

    public void paint(RenderSink sink, Rect clip) {
        super.paint(sink, clip);
        if (this.bitmap != null) {
            // Saves the sink's clip so that the clip used for the image does not cut later
            // drawing.
            Rect saved = new Rect(sink.getClipX(), sink.getClipY(), sink.getClipWidth(), sink.getClipHeight());
            sink.setClip(clip.x, clip.y, clip.width, clip.height);
            sink.drawImage(this.bitmap, this.bounds.x, this.bounds.y, 0x90);
            sink.setClip(saved.x, saved.y, saved.width, saved.height);
        }
    }
}
