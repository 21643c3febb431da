package unnamed;

/**
 * Content that can be shown at another size.
 */
public interface ResizableContent {
    /**
     * The size to show the content at.
     */
    void setSize(int width, int height);
}
