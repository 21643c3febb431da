/*
 * Holds a URL pair and a callback, and stores both URLs with UrlPrefixer's suffix appended. The
 * static accessors read those stored results, and refreshUrls recomputes them from the original
 * pair.
 */
package unnamed;

class UrlResolver {
    private UrlPair urls;
    private String primaryUrl;
    private String fallbackUrl;
    private GameObject callback;

    public UrlResolver(UrlPair urlPair, GameObject callback) {
        this.urls = urlPair;
        this.callback = callback;
        // Resolving during construction means the getters return suffixed URLs without needing an
        // earlier refreshUrls call.
        this.resolveUrls();
    }

    private void resolveUrls() {
        this.primaryUrl = UrlPrefixer.appendSuffix(this.urls.getPrimary());
        this.fallbackUrl = UrlPrefixer.appendSuffix(this.urls.getFallback());
    }

    static GameObject getCallback(UrlResolver resolver) {
        return resolver.callback;
    }

    static String getPrimaryUrl(UrlResolver resolver) {
        return resolver.primaryUrl;
    }

    static String getFallbackUrl(UrlResolver resolver) {
        return resolver.fallbackUrl;
    }

    static void refreshUrls(UrlResolver resolver) {
        // Recomputation always starts from the stored pair, so repeated refreshes do not stack
        // suffixes onto already suffixed URLs.
        resolver.resolveUrls();
    }
}
