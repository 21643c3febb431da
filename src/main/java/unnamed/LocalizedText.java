package unnamed;

/**
 * A status-bar title of a screen: a fixed text, or else the localized string
 * of its id, read again when the language changes.
 */
public final class LocalizedText {
    private final int id;
    private final String fixedText;
    private final GameObject source;
    private String text;

    public LocalizedText(int id, String text, GameObject source, Object data) {
        this.id = id;
        this.fixedText = text;
        this.source = source;
        this.load();
    }

    private void load() {
        // A fixed text always wins; the id is looked up only when there is none.
        this.text = this.fixedText != null ? this.fixedText
                : ServiceRegistry.getInstance().getLocalization().getString(this.id);
    }

    static String getText(LocalizedText text) {
        return text.text;
    }

    static GameObject getSource(LocalizedText text) {
        return text.source;
    }

    /**
     * Re-reads the string of the id for the current language; a fixed text stays as it is.
     */
    static void reload(LocalizedText text) {
        text.load();
    }
}
