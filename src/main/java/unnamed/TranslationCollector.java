package unnamed;

import java.util.Hashtable;

public class TranslationCollector implements ResponseListener {
    private static String translationKey = "translation";
    private static String enumKey = "enum";
    private static String stringTag = "string";
    private static String clientStringsTag = "ODP_client_strings";
    Hashtable translations;

    public TranslationCollector(Hashtable translations) {
        this.translations = translations;
    }

    /**
     * Collects enum-to-translation pairs from string elements into the shared table. Elements
     * missing either attribute are skipped, and a repeated enum overwrites the earlier text.
     */
    public void onElementStart(String tag, Hashtable attributes, int level) {
        if (stringTag.equals(tag)) {
            String key = (String)attributes.get(enumKey);
            String text = (String)attributes.get(translationKey);
            if (key != null && text != null && !clientStringsTag.equals(tag)) {
                this.translations.put(key, text);
            }
        }

    }

    public void onDocumentStart() {
    }

    public void onDocumentEnd() {
    }

    public void onFailure(String text) {
    }

    public void onText(String text) {
    }
}
