/*
 * Sprite that draws an optional background, then one of three sources: a frame drawable refreshed
 * from a content sprite, the content sprite alone, or a bitmap, optionally transformed. Anchor
 * bits place the hotspot, measured on the frame if present, else on the content, else on the
 * bitmap; without a bitmap nothing is painted.
 */
package unnamed;

public class ImageSprite extends BaseSprite implements ListItem
{
    private int transform;
    private int anchor;
    protected Bitmap image;
    private ScalableImage background;
    private Drawable frame;
    private Sprite content;
    private boolean mirrored;
    
    
    public ImageSprite()
    {
        transform = 0;
        // 264 is 0x100 plus 0x8, so by default the hotspot lies at half the width and half the
        // height.
        anchor = 264;
    }
    
    public ImageSprite(final Bitmap image)
    {
        transform = 0;
        anchor = 264;
        this.setImage(image);
    }
    
    public final void setImage(final Bitmap image) {
        this.image = image;
    }
    
    public final void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public final int getWidth() {
        return (this.image != null) ? this.image.getWidth() : 0;
    }
    
    public final int getHeight() {
        return (this.image != null) ? this.image.getHeight() : 0;
    }
    
    public Sprite getContent() {
        return this.content;
    }
    
    public void setContent(final Sprite content) {
        this.content = content;
    }
    
    public final int getHotspotX() {
        // Bit 0x8 gives half the width and bit 0x20 the full width; 0x8 wins when both are set,
        // and neither gives 0. For a 30-pixel-wide bitmap with no frame or content, the default
        // anchor yields 15.
        if ((this.anchor & 0x8) != 0x0) {
            return (this.frame != null) ? (this.frame.getWidth() >> 1) : ((this.content == null) ? (this.getWidth() >> 1) : (this.content.getWidth() >> 1));
        }
        if ((this.anchor & 0x20) != 0x0) {
            return (this.frame != null) ? this.frame.getWidth() : ((this.content == null) ? this.getWidth() : this.content.getWidth());
        }
        return 0;
    }
    
    public final int getHotspotY() {
        // Same scheme vertically: 0x100 gives half the height and 0x2 the full height, checked in
        // that order.
        if ((this.anchor & 0x100) != 0x0) {
            return (this.frame != null) ? (this.frame.getHeight() >> 1) : ((this.content == null) ? (this.getHeight() >> 1) : (this.content.getHeight() >> 1));
        }
        if ((this.anchor & 0x2) != 0x0) {
            return (this.frame != null) ? this.frame.getHeight() : ((this.content == null) ? this.getHeight() : this.content.getHeight());
        }
        return 0;
    }
    
    @Override
    public void paint(final RenderSink canvas) {
        // The bitmap check comes first, so a sprite with a frame or content but no bitmap is still
        // skipped.
        if (this.image == null) {
            return;
        }
        if (!this.isOnScreen()) {
            return;
        }
        if (this.background != null) {
            this.background.draw(canvas, this.screenX, this.screenY);
        }
        if (this.frame != null) {
            // The content is advanced and its pixels passed to the frame before the frame is
            // drawn; mirrored decides whether they go in the first or the second argument group of
            // readPixels.
            if (this.content != null) {
                this.content.advance();
                if (this.mirrored) {
                    this.frame.readPixels(null, 0, 0, this.content.getPixels(), this.content.getWidth(), this.content.getHeight());
                }
                else {
                    this.frame.readPixels(this.content.getPixels(), this.content.getWidth(), this.content.getHeight(), null, 0, 0);
                }
            }
            this.frame.draw(canvas, this.screenX, this.screenY);
        }
        else if (this.content != null) {
            this.content.draw(canvas, this.screenX, this.screenY);
        }
        else if (this.transform == 0) {
            // With no transform the bitmap is drawn directly; otherwise its full region is drawn
            // through drawImageRegion with the stored transform.
            canvas.drawImage(this.image, this.screenX, this.screenY, 144);
        }
        else {
            canvas.drawImageRegion(this.image, 0, 0, this.image.getWidth(), this.image.getHeight(), this.transform, this.screenX, this.screenY, 144);
        }
    }
}
