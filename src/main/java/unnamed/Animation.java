package unnamed;

/**
 * A cross-fade from one image to another (either may be null: fade in or out)
 * over a duration, counted from its creation. Painted in place of a sprite's image.
 */
public class Animation {
    private final Bitmap from;
    private final Bitmap to;
    private final int duration;
    private final long startTime;
    private int[] fromPixels;
    private int[] toPixels;
    private int[] buffer;

    public Animation(Bitmap from, Bitmap to, int duration) {
        this(from, to, duration, null);
    }

    /**
     * @param previous the animation this one replaces: if it is still running, this one
     *                 starts as far on as the previous one had come
     */
    public Animation(Bitmap from, Bitmap to, int duration, Animation previous) {
        this.from = from;
        this.to = to;
        this.duration = duration;
        long now = System.currentTimeMillis();
        if (previous != null && duration > 0 && previous.getProgress(now) < 256) {
            // The multiplication comes before the shift. The new fade starts at 256 minus the
            // previous progress: previous at 64 with duration 400 moves the start back 400 * 192
            // >> 8 = 300 ms, so the new progress is 192.
            now -= (long) duration * (256 - previous.getProgress(now)) >> 8;
        }
        this.startTime = now;
    }

    /** The progress at the given time, 0 to 256. */
    int getProgress(long now) {
        // A zero or negative duration is finished at once, and the division below is never reached
        // with it.
        if (this.duration <= 0 || now - this.startTime >= this.duration) {
            return 256;
        }
        // Fixed point with 256 as the end: 100 ms into 400 gives (100 << 8) / 400 = 64.
        return (int) ((now - this.startTime << 8) / this.duration);
    }

    public int getWidth() {
        return Math.max(this.from != null ? this.from.getWidth() : 0, this.to != null ? this.to.getWidth() : 0);
    }

    public int getHeight() {
        return Math.max(this.from != null ? this.from.getHeight() : 0, this.to != null ? this.to.getHeight() : 0);
    }

    public void paint(RenderSink g, int x, int y) {
        int progress = getProgress(System.currentTimeMillis());
        if (progress >= 256) {
            // When finished, the target is drawn as it is, with no pixel work.
            if (this.to != null) {
                g.drawImage(this.to, x, y, 144);
            }
            return;
        }
        if (this.from != null) {
            // Pixels are read once, on the first faded paint, and kept for the rest of the fade.
            if (this.fromPixels == null) {
                this.fromPixels = readPixels(this.from);
            }
            drawFaded(g, this.from, this.fromPixels, x, y, 256 - progress);
        }
        if (this.to != null) {
            if (this.toPixels == null) {
                this.toPixels = readPixels(this.to);
            }
            drawFaded(g, this.to, this.toPixels, x, y, progress);
        }
    }

    private static int[] readPixels(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // This holds width * height ints per image for as long as the animation lives.
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    private void drawFaded(RenderSink g, Bitmap image, int[] pixels, int x, int y, int alpha) {
        // One buffer serves both images; it only grows, and drawRGB reads only width * height
        // entries of it.
        if (this.buffer == null || this.buffer.length < pixels.length) {
            this.buffer = new int[pixels.length];
        }
        for (int i = 0; i < pixels.length; i++) {
            // Scales each pixel's own alpha and keeps its colour bits: alpha 255 at 128 gives 127,
            // and at 256 stays 255.
            int a = (pixels[i] >>> 24) * alpha >> 8;
            this.buffer[i] = a << 24 | pixels[i] & 0xffffff;
        }
        int width = image.getWidth();
        g.drawRGB(this.buffer, 0, width, x, y, width, image.getHeight(), true);
    }
}
