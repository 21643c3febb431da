package unnamed;

/**
 * A font: measures text and creates further fonts by face, style and size.
 */
public interface FontMetrics {
    /**
     * Face, style and size take the flag values listed on FontWrapper.
     */
    FontMetrics createFont(int face, int style, int size);

    int getHeight();

    int stringWidth(String text);

    int substringWidth(String text, int offset, int length);

    int charWidth(char ch);
}
