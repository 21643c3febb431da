package unnamed;

import javax.microedition.lcdui.Font;

/**
 * FontMetrics over a MIDP Font.
 * Faces: 2 proportional, 4 monospace, else system; styles: 1024 bold, 2048 italic, 4096 underlined,
 * else plain; sizes: 128 and up large, 64 and up medium, else small.
 */
public class FontWrapper implements FontMetrics {
    private Font font;

    public FontWrapper() {
        // Starts with the platform default font.
        this.font = Font.getDefaultFont();
    }

    private FontWrapper(Font font) {
        this.font = font;
    }

    public FontMetrics createFont(int face, int style, int size) {
        int midpFace = Font.FACE_SYSTEM;
        // Proportional wins when both face bits are set, e.g. face 6 gives proportional.
        if ((face & 2) != 0) {
            midpFace = Font.FACE_PROPORTIONAL;
        } else if ((face & 4) != 0) {
            midpFace = Font.FACE_MONOSPACE;
        }
        int midpStyle = Font.STYLE_PLAIN;
        // Style bits combine, e.g. 3072 gives bold and italic.
        if ((style & 1024) != 0) {
            midpStyle |= Font.STYLE_BOLD;
        }
        if ((style & 2048) != 0) {
            midpStyle |= Font.STYLE_ITALIC;
        }
        if ((style & 4096) != 0) {
            midpStyle |= Font.STYLE_UNDERLINED;
        }
        int midpSize = Font.SIZE_SMALL;
        // e.g. size 100 gives medium, 63 gives small.
        if (size >= 128) {
            midpSize = Font.SIZE_LARGE;
        } else if (size >= 64) {
            midpSize = Font.SIZE_MEDIUM;
        }
        return new FontWrapper(Font.getFont(midpFace, midpStyle, midpSize));
    }

    public Font getFont() {
        return font;
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int stringWidth(String text) {
        return font.stringWidth(text);
    }

    public int substringWidth(String text, int offset, int length) {
        return font.substringWidth(text, offset, length);
    }

    public int charWidth(char ch) {
        return font.charWidth(ch);
    }
}
