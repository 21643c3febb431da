package unnamed;

/**
 * A sprite showing one of a set of images (frames), or an Animation (a fade)
 * in their place. The anchor says which point of the image the position names
 * (0x8 horizontal centre, 0x20 right, 0x100 vertical centre, 0x2 bottom).
 */
public class AnimatedSprite extends BaseSprite {
    /**
     * 264 is 0x100 | 0x8, so by default the position names the image centre.
     */
    private int anchor = 264;
    private Bitmap[] frames;
    private Animation animation;

    public AnimatedSprite() {
        // Fills BaseSprite's frame index list, which getCurrentFrame reads through getFrame; with
        // no list that read would fail.
        setFrame(0);
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setFrame(Bitmap image) {
        setFrames(image == null ? null : new Bitmap[] { image });
    }

    public void setFrames(Bitmap[] images) {
        this.frames = images;
        // New images end any running animation.
        this.animation = null;
        setFrame(0);
    }

    /** Shows the animation in place of the frames (null shows the frames again). */
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public int getFrameTotal() {
        return this.frames != null ? this.frames.length : 0;
    }

    protected int getFrameIndex() {
        return getFrame();
    }

    public Bitmap getCurrentFrame() {
        if (this.frames == null || this.frames.length == 0) {
            return null;
        }
        int index = getFrameIndex();
        // An index past the end shows the last frame: with 3 frames, index 5 shows frame 2.
        return this.frames[index < this.frames.length ? index : this.frames.length - 1];
    }

    public void setPosition(int x, int y) {
        setOffset(x, y);
    }

    public int getY() {
        return getOffsetY();
    }

    public int getWidth() {
        Bitmap image = getCurrentFrame();
        // The size comes from the frame first and the animation only without one, though paint
        // prefers the animation. With neither, the size is 0.
        return image != null ? image.getWidth() : this.animation != null ? this.animation.getWidth() : 0;
    }

    public int getHeight() {
        Bitmap image = getCurrentFrame();
        return image != null ? image.getHeight() : this.animation != null ? this.animation.getHeight() : 0;
    }

    public int getHotspotX() {
        if ((this.anchor & 0x8) != 0) {
            // Half the width, rounded down: a width of 31 gives 15.
            return getWidth() >> 1;
        }
        return (this.anchor & 0x20) != 0 ? getWidth() : 0;
    }

    public int getHotspotY() {
        if ((this.anchor & 0x100) != 0) {
            return getHeight() >> 1;
        }
        return (this.anchor & 0x2) != 0 ? getHeight() : 0;
    }

    public void paint(RenderSink g) {
        // While set, the animation is painted in place of the frame, and after it ends it keeps
        // painting its target image.
        if (this.animation != null) {
            this.animation.paint(g, this.screenX, this.screenY);
            return;
        }
        Bitmap image = getCurrentFrame();
        if (image != null) {
            g.drawImage(image, this.screenX, this.screenY, 144);
        }
    }
}
