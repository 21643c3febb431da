package unnamed;

/**
 * A URL and the URL to fall back to.
 */
public class UrlPair {
    private final String primary;
    private final String fallback;

    /**
     * Both URLs are stored as given. Either may be null, since nothing is checked.
     */
    public UrlPair(String primary, String fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    public String getPrimary() {
        return this.primary;
    }

    public String getFallback() {
        return this.fallback;
    }
}
