package unnamed;

/**
 * Follows the contents of a package while they are read and merged.
 */
public interface ProgressListener {
    /**
     * The number of contents to come; advance follows once per content.
     */
    void setTotal(int total);

    void advance();
}
