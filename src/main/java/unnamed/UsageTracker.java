package unnamed;

/**
 * Counts what the user opens (menu actions, pages, links, launched
 * applications) until the usage statistics are sent.
 */
public final class UsageTracker {
    private PropertyStore statistics = new PropertyStore();

    public synchronized void logAction(String action) {
        if (action == null) {
            return;
        }
        int count = 0;
        String value = this.statistics.getValue(action);
        if (value != null) {
            try {
                // A stored value that is not a number counts as 0, so that action starts again at
                // 1.
                count = Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }
        }
        this.statistics.put(new KeyValue(action, String.valueOf(count + 1)));
    }

    public void logEvent(String page, String item, String value) {
        // The key is page/item or page/item=value, for example "home/news=2". Each distinct value
        // is counted separately.
        this.logAction(page + "/" + item + (value != null ? "=" + value : XmlConstants.emptyString));
    }

    public PropertyStore getStatistics() {
        return this.statistics;
    }

    /** The statistics were sent: start counting again. */
    public synchronized void reset() {
        // A new store replaces the old one instead of clearing it, so a store returned earlier by
        // getStatistics keeps its counts.
        this.statistics = new PropertyStore();
    }
}
