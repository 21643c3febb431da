package unnamed;

public class GraphicsUtil {
    private static Rect clipRect = new Rect();

    // Nearest-neighbour scaling in 16.16 fixed point: columns first, then rows.
    public static Bitmap scaleImage(Bitmap source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        Bitmap columns = AppManager.getInstance().createBitmap().createImage(width, sourceHeight);
        RenderSink canvas = columns.getCanvas();
        // Step per output pixel in 16.16 fixed point, starting half a step in to sample pixel
        // centres. Example: source width 100 scaled to 50 gives a step of 2<<16, so column x takes
        // source column 2x+1. The width must be nonzero and the source width below 32768.
        int stepX = (sourceWidth << 16) / width;
        int sourceX = stepX / 2;

        for(int x = 0; x < width; ++x) {
            // The one-pixel clip lets the whole source be drawn shifted so only the chosen column
            // lands at x.
            canvas.setClip(x, 0, 1, sourceHeight);
            canvas.drawImage(source, x - (sourceX >> 16), 0, 144);
            sourceX += stepX;
        }

        Bitmap result = AppManager.getInstance().createBitmap().createImage(width, height);
        RenderSink resultCanvas = result.getCanvas();
        int stepY = (sourceHeight << 16) / height;
        int sourceY = stepY / 2;

        for(int y = 0; y < height; ++y) {
            resultCanvas.setClip(0, y, width, 1);
            // This pass reads the column-scaled image, so each output row copies one row that is
            // already at the final width.
            resultCanvas.drawImage(columns, 0, y - (sourceY >> 16), 144);
            sourceY += stepY;
        }

        return result;
    }

    public static void drawFrame(RenderSink target, Rect area, Bitmap tile) {
        drawFrameAt(target, area, tile, Point.EMPTY);
    }

    /**
     * Tiles the image down the left edge of the area, with the offset applied to every draw. Only
     * whole tiles fit: a height of 50 with 20-pixel tiles draws two, and then one more tile is
     * drawn just past the bottom.
     */
    public static void drawFrameAt(RenderSink target, Rect area, Bitmap tile, Point offset) {
        int tileHeight = tile.getHeight();

        int index;
        for(index = 0; index < area.height / tileHeight; ++index) {
            target.drawImage(tile, offset.x + area.x, offset.y + area.y + index * tileHeight, 144);
        }

        target.drawImage(tile, offset.x + area.x, offset.y + area.y + area.height + 1, 18);
    }

    /**
     * Returns one shared static Rect that the next call overwrites; copy the values if they must
     * outlive that call.
     */
    public static final Rect captureClip(RenderSink source) {
        clipRect.x = source.getClipX();
        clipRect.y = source.getClipY();
        clipRect.width = source.getClipWidth();
        clipRect.height = source.getClipHeight();
        return clipRect;
    }

    public static final void applyClip(Rect rect, RenderSink target) {
        target.setClip(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Replaces every non-overlapping match from left to right, and replacements are not rescanned.
     * Example: "aa" to "b" in "aaa" gives "ba". The target must not be empty. The same text is
     * returned when there is no match.
     */
    public static String replaceAll(String text, String target, String replacement) {
        int found = text.indexOf(target);
        if (found == -1) {
            return text;
        } else {
            StringBuffer buffer = new StringBuffer();
            int start = 0;
            int targetLength = target.length();

            while(found != -1) {
                buffer.append(text.substring(start, found)).append(replacement);
                start = found + targetLength;
                found = text.indexOf(target, start);
            }

            buffer.append(text.substring(start, text.length()));
            return buffer.toString();
        }
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long serverTime() {
        // Local clock shifted by the server difference kept in the portal settings.
        return System.currentTimeMillis() + ServiceRegistry.getInstance().getPortalService().getSettings().getServerDiff();
    }

    /**
     * Decodes percent-encoded UTF-8 and copies other characters as they are. Null input gives
     * null. Any malformed escape, such as a '%' with fewer than two characters after it, makes the
     * whole result null.
     */
    public static String decode(String text) {
        String remaining = text;
        if (text == null) {
            return null;
        } else {
            StringBuffer buffer = new StringBuffer();

            try {
                while(remaining.length() > 0) {
                    if (isEscape(remaining)) {
                        remaining = decodeChunk(remaining, buffer);
                    } else {
                        buffer.append(remaining.charAt(0));
                        remaining = remaining.substring(1);
                    }
                }

                return buffer.toString();
            } catch (Exception e) {
                return null;
            }
        }
    }

    // Decodes one percent-encoded UTF-8 sequence and returns the text after it.
    private static String decodeChunk(String text, StringBuffer output) throws Exception {
        String chunk = firstChunk(text);
        String rest = text.substring(chunk.length());
        String bits = toPaddedBinary(parseHex(stripPrefix(chunk)));

        // In UTF-8 the count of leading one bits in the lead byte gives the sequence length, and
        // zero means a single byte. Example: %C3 is 11000011, so one continuation byte follows.
        int leadingOnes;
        for(leadingOnes = 0; bits.charAt(leadingOnes) == '1'; ++leadingOnes) {
        }

        int byteCount;
        if (leadingOnes == 0) {
            byteCount = 1;
        } else {
            byteCount = leadingOnes;
        }

        if (byteCount == 1) {
            output.append((char)parseBinary(bits));
        } else {
            // Drops the length marker and the zero after it. Example: %C3%A9 gives 00011 here plus
            // 101001 from A9, which is 233, 'é'.
            String value = bits.substring(byteCount + 1);

            for(int part = 1; part < byteCount; ++part) {
                String next = firstChunk(rest);
                rest = rest.substring(next.length());
                if (!isEscape(next)) {
                    throw new Exception("Illigal encoded part: " + next);
                }

                String nextBits = toPaddedBinary(parseHex(stripPrefix(next)));
                if (!nextBits.startsWith("10")) {
                    throw new Exception("Illigal encoded part: " + next);
                }

                String payload = nextBits.substring(2);
                value = value + payload;
            }

            // Each sequence yields one char, and the cast keeps only the low 16 bits.
            output.append((char)parseBinary(value));
        }

        return rest;
    }

    private static String firstChunk(String text) {
        return text.substring(0, 3);
    }

    private static boolean isEscape(String text) {
        return text.charAt(0) == '%';
    }

    private static String stripPrefix(String text) {
        return text.substring(1);
    }

    /**
     * Left-pads the binary digits to a multiple of eight. Example: 0x41 is 1000001, padded to
     * 01000001.
     */
    private static String toPaddedBinary(int number) {
        String binary;
        if ((binary = Integer.toString(number, 2)).length() % 8 != 0) {
            StringBuffer buffer = new StringBuffer(binary);
            int padding = 8 - binary.length() % 8;

            for(int index = 0; index < padding; ++index) {
                buffer.insert(0, '0');
            }

            binary = buffer.toString();
        }

        return binary;
    }

    private static int parseHex(String text) {
        return Integer.parseInt(text, 16);
    }

    private static int parseBinary(String text) {
        return Integer.parseInt(text, 2);
    }
}
