/*
 * Holds source ARGB pixels and produces a copy scaled to the display size, rescaling lazily in
 * draw when the source or size has changed. scaleMode picks nearest neighbour (0), bilinear (1),
 * or repeated halving followed by bilinear (2). With a positive memory budget and nearest mode,
 * paintTiled scales and draws only the visible part, in horizontal strips.
 */
package unnamed;

public class ScalableImage implements ItemContent, ResizableContent {
    /**
     * 0 nearest neighbour, 1 bilinear, 2 halving then bilinear; it starts at 0.
     */
    private int scaleMode = 0;
    protected int[] sourcePixels;
    protected int[] outputPixels;
    protected int displayWidth;
    protected int displayHeight;
    protected int sourceWidth;
    protected int sourceHeight;

    /**
     * While this is null, advance allocates a fresh output array of display size before each
     * rescale.
     */
    private int[] buffer;

    /**
     * Byte budget for paintTiled, which counts 4 bytes per pixel; 0 disables strip drawing.
     */
    private int memoryBudget;

    /**
     * Strip height in rows, computed on each paintTiled call.
     */
    private int rowStep;
    /**
     * Set by a new source or a new size and cleared by advance; draw rescales only while it is
     * set.
     */
    private boolean dirty;

    public ScalableImage()
    {
    }

    public ScalableImage(Bitmap image)
    {
        setSource(image);
    }

    public void setSource(Bitmap image)
    {
        // A null image is ignored and the previous source is kept.
        if (image == null) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        // Copies all pixels row by row, with the row stride equal to the width.
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        setSource(pixels, width, height);
    }

    public void setSource(int[] pixels, int width, int height) {
        // The array is kept as given, not copied, so later changes by the caller show up in the
        // next rescale.
        this.sourcePixels = pixels;
        this.sourceWidth = width;
        this.sourceHeight = height;
        this.dirty = true;
    }

    public int[] getPixels()
    {
        return this.outputPixels;
    }

    public int getWidth()
    {
        return this.displayWidth;
    }

    public int getHeight()
    {
        return this.displayHeight;
    }

    public int getSize()
    {
        // Reports the display width.
        return this.displayWidth;
    }

    public void setSize(int width, int height)
    {
        // Setting the same size leaves dirty unchanged, so no rescale is triggered.
        if ((width == this.displayWidth) && (height == this.displayHeight)) {
            return;
        }
        this.displayWidth = width;
        this.displayHeight = height;
        this.dirty = true;
    }

    /**
     * Needs a source and a non-zero display size, because the scalers divide by the target
     * dimensions.
     */
    public void advance()
    {
        int[] src;
        if (this.scaleMode == 1)
        {
            if (this.buffer == null) {
                this.outputPixels = new int[this.displayWidth * this.displayHeight];
            }
            this.outputPixels = scaleBilinear(this.sourcePixels, this.sourceWidth, this.sourceHeight, this.outputPixels, this.displayWidth, this.displayHeight);
        }
        else if (this.scaleMode == 2)
        {
            src = this.sourcePixels;
            if ((this.displayWidth < this.sourceWidth >> 1) && (this.displayHeight < this.sourceHeight >> 1))
            {
                int nw = this.sourceWidth >> 1;
                int nh = this.sourceHeight >> 1;
                while ((nw > this.displayWidth) && (nh > this.displayHeight)) {
                    this.outputPixels = src;
                    int[] dst = new int[nw * nh];
                    src = downsampleHalf(this.outputPixels, dst, this.sourceWidth, this.sourceHeight);

                    nw >>= 1;
                    nh >>= 1;
                }

                if (this.buffer == null) {
                    this.outputPixels = new int[this.displayWidth * this.displayHeight];
                }
                this.outputPixels = scaleBilinear(src, nw << 1, nh << 1, this.outputPixels, this.displayWidth, this.displayHeight);
            }
            else
            {
                // Without enough shrinking for halving, bilinear runs straight on the source.
                if (this.buffer == null) {
                    this.outputPixels = new int[this.displayWidth * this.displayHeight];
                }
                this.outputPixels = scaleBilinear(src, this.sourceWidth, this.sourceHeight, this.outputPixels, this.displayWidth, this.displayHeight);
            }
        }
        else
        {
            if (this.buffer == null) {
                this.outputPixels = new int[this.displayWidth * this.displayHeight];
            }
            this.outputPixels = scaleNearest(this.sourcePixels, this.sourceWidth, this.sourceHeight, this.outputPixels, this.displayWidth, this.displayHeight);
        }

        // Cleared only after outputPixels holds the new scaled image.
        this.dirty = false;
    }

    public void draw(RenderSink painter, int x, int y)
    {
        // Strip drawing is tried first; only if it declines is the whole image rescaled as needed
        // and drawn in one call.
        if (!paintTiled(painter, x, y)) {
            if (this.dirty) {
                advance();
            }
            painter.drawRGB(this.outputPixels, 0, this.displayWidth, x, y, this.displayWidth, this.displayHeight, true);
        }
    }

    // Draws the visible part in horizontal strips so the strip buffer stays within the memory budget.
    public boolean paintTiled(RenderSink painter, int x, int y) {
        // Only nearest-neighbour mode is drawn in strips; returning false lets draw take over.
        if (this.scaleMode != 0) {
            return false;
        }

        if (this.memoryBudget > 0)
        {
            // The visible span is clipped to the screen; with nothing visible it returns true, so
            // draw paints nothing.
            int startX = x > 0 ? x : 0;
            int endX = x + this.displayWidth < GameObject.screenWidth ? x + this.displayWidth : GameObject.screenWidth;
            int renderWidth = endX - startX;

            if (renderWidth <= 0) return true;


            // Bytes left after the source (4 per pixel), divided by the visible width and then by
            // 4, give the rows that fit. Example: budget 200000 with a 100x100 source leaves
            // 160000; at width 160 that gives 1000 >> 2 = 250 rows.
            this.rowStep = ((this.memoryBudget - (this.sourcePixels.length << 2)) / renderWidth >> 2);

            // If a single strip would cover the whole height, it returns false and draw renders
            // the image in one piece instead.
            if (this.rowStep < this.displayHeight)
            {
                // At least one row per strip, so the loop always advances.
                if (this.rowStep < 1) {
                    this.rowStep = 1;
                }

                int clipTop = y > 0 ? y : 0;

                int clipBottom = y + this.displayHeight < GameObject.screenHeight ? y + this.displayHeight : GameObject.screenHeight;

                this.outputPixels = new int[renderWidth * this.rowStep];

                int curY = clipTop;
                while (curY < clipBottom) {
                    int endY = curY + this.rowStep;
                    if (endY > clipBottom) {
                        endY = clipBottom;
                    }
                    if (this.scaleMode == 1)
                    {
                        if (this.rowStep < this.displayHeight - curY) {
                            curY--;
                        }
                    }
                    else {
                        // startX - x and curY - y give the strip's position inside the full scaled
                        // image; it is written from the buffer's start with rows renderWidth wide.
                        this.outputPixels = scaleRegion(this.sourcePixels, this.sourceWidth, this.sourceHeight, this.outputPixels, this.displayWidth, this.displayHeight, 0, 0, startX - x, curY - y, renderWidth, endY - curY);
                    }
                    // The last strip may be shorter than rowStep, so its height is endY - curY.
                    painter.drawRGB(this.outputPixels, 0, renderWidth, startX, curY, renderWidth, endY - curY, true);
                    curY += this.rowStep;
                }
                return true;
            }
        }
        return false;
    }

    // Averages each 2x2 block of pixels into one, per channel.
    public static final int[] downsampleHalf(int[] src, int[] dst, int srcWidth, int srcHeight)
    {
        int dstWidth = srcWidth >> 1;
        int dstHeight = srcHeight >> 1;
        for (int y = 0; y < dstHeight; y++) {
            int dstOffset = y * dstWidth;
            int srcOffset = y * srcWidth;
            for (int x = 0; x < dstWidth; x++) {
                // Equals 2x + 2y*srcWidth: the top-left pixel of the 2x2 block in source row 2y.
                int srcIndex = x + srcOffset << 1;
                // Each pixel is shifted right by 2 and masked to 6 bits per byte, so four quarters
                // add up without carrying into the next channel. The low 2 bits are dropped: four
                // channels of 255 give 4 * 63 = 252.
                dst[(x + dstOffset)] = ((src[srcIndex] >> 2 & 0x3F3F3F3F) + (src[(srcIndex + 1)] >> 2 & 0x3F3F3F3F) + (src[(srcIndex + srcWidth)] >> 2 & 0x3F3F3F3F) + (src[(srcIndex + srcWidth + 1)] >> 2 & 0x3F3F3F3F));
            }
        }

        return dst;
    }

    /**
     * Steps through the source in 16.16 fixed point, starting half a step in to sample pixel
     * centers. Example: width 100 to 40 gives a step of 2.5, sampling x = 1, 3, 6, and so on.
     */
    public static final int[] scaleNearest(int[] src, int srcWidth, int srcHeight, int[] dst, int dstWidth, int dstHeight)
    {
        int kx = (srcWidth << 16) / dstWidth;
        int ky = (srcHeight << 16) / dstHeight;

        int xx = 0;
        int yy = ky >> 1;
        for (int y = 0; y < dstHeight; y++) {
            xx = kx >> 1;
            int dstOffset = y * dstWidth;
            int srcOffset = (yy >> 16) * srcWidth;

            for (int x = 0; x < dstWidth; x++) {
                dst[(x + dstOffset)] = src[((xx >> 16) + srcOffset)];

                xx += kx;
            }

            yy += ky;
        }

        return dst;
    }

    /**
     * Scales in two passes: horizontally into a temporary image newWidth wide and oldHeight tall,
     * then vertically into the target. The top 4 bits of each 16-bit fraction (0 to 15) are passed
     * as the blend weight to packedAverage.
     */
    public static final int[] scaleBilinear(int[] originalPixels, int oldWidth, int oldHeight, int[] targetPixels, int newWidth, int newHeight)
    {
        int[] tempPixels = new int[newWidth * oldHeight];

        // The steps use size minus 1, so xm + 1 stays inside the row; w0 and h0 center the
        // leftover. Example: 100 to 50 gives wf = 129761 (about 1.98) and w0 = 32775 (about 0.5).
        int wf = ((oldWidth - 1 << 16) / newWidth);
        int hf = ((oldHeight - 1 << 16) / newHeight);
        int w0 = (oldWidth << 16) - wf * newWidth >> 1;
        int h0 = (oldHeight << 16) - hf * newHeight >> 1;

        int newWidthR = newWidth - 1;
        int newHeightR = newHeight - 1;
        int wfc;
        int xm;
        int yf;
        int ym;
        for (int y = 0; y < oldHeight; y++) {
            wfc = w0;
            yf = y * newWidth;
            ym = y * oldWidth;
            for (int x = 0; x < newWidthR; x++) {
                xm = wfc >> 16;
                int v0 = originalPixels[(xm + ym)];
                int v1 = originalPixels[(xm + 1 + ym)];
                int nx = wfc - (xm << 16);
                tempPixels[(x + yf)] = PackedBitMath.packedAverage(v0, v1, nx >> 12);

                wfc += wf;
            }
        }

        for (int y = 0; y < newHeightR; y++) {
            yf = y * newWidth;
            // ym holds the source row already multiplied by newWidth; the row is recovered below
            // by dividing back.
            ym = h0 >> 16;
            ym *= newWidth;
            for (int x = 0; x < newWidth; x++) {
                int v0 = tempPixels[(x + ym)];
                int v1 = tempPixels[(x + ym + newWidth)];
                int ny = h0 - (ym / newWidth << 16);
                targetPixels[(x + yf)] = PackedBitMath.packedAverage(v0, v1, ny >> 12);
            }

            h0 += hf;
        }

        return targetPixels;
    }

    /**
     * Nearest-neighbour scaling of one sub-rectangle of the scaled image. srcX and srcY are
     * positions in scaled coordinates, converted to source positions with the same 16.16 steps.
     * Sampling starts at the region origin without scaleNearest's half-step offset. Destination
     * rows are regionWidth wide.
     */
    public static final int[] scaleRegion(int[] src, int srcWidth, int srcHeight, int[] dst, int dstWidth, int dstHeight, int dstX, int dstY, int srcX, int srcY, int regionWidth, int regionHeight)
    {
        int startX = dstX > 0 ? dstX : 0;
        int startY = dstY > 0 ? dstY : 0;
        int endX = dstX + regionWidth < dstWidth ? dstX + regionWidth : dstWidth;
        int endY = dstY + regionHeight < dstHeight ? dstY + regionHeight : dstHeight;

        int kx = (srcWidth << 16) / dstWidth;
        int ky = (srcHeight << 16) / dstHeight;

        int xx = 0;
        int yy = srcY * ky;
        for (int y = startY; y < endY; y++) {
            xx = srcX * kx;
            int dstOffset = y * regionWidth;
            int srcOffset = (yy >> 16) * srcWidth;

            for (int x = startX; x < endX; x++) {
                dst[(x + dstOffset)] = src[((xx >> 16) + srcOffset)];

                xx += kx;
            }

            yy += ky;
        }

        return dst;
    }
}
