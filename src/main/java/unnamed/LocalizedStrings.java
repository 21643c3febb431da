package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public final class LocalizedStrings extends EventSource {
    /** The current locale. */
    private LocaleOption locale;
    /**
     * This hashtable stores the translations of all of the strings.
     */
    private Hashtable strings;
    // INTERNAL STATE:
    /**
     * This listener gets notified when the locale is changed.
     */
    private ChangeListener listener;

    public LocalizedStrings() {
        this.locale = LocaleOption.findByCode(this.loadCode());
        this.loadStrings();
    }

    /**
     * The stored code is read as a writeUTF string. A null, empty or unreadable code falls back to
     * AppConfig.language.
     */
    private String loadCode() {
        try {
            byte[] code = LocaleOption.getCurrentLocale().getCode();
            if (code != null && code.length > 0) {
                return new DataInputStream(new ByteArrayInputStream(code))
                        .readUTF();
            }
        } catch (Exception e) {
        }
        return AppConfig.language;
    }

    /**
     * Returns the translation of the given string in the current locale, if it
     * is available, or an empty string if there is no translation.
     */
    public String getString(int id) {
        String translation = XmlConstants.emptyString;
        if (strings != null) {
            // Strings are keyed by the decimal id, so id 42 is looked up as "42".
            translation = (String) strings.get(Integer.toString(id));
            if (translation == null) {
                translation = XmlConstants.emptyString;
            }
        }
        return translation;
    }

    /** Changes the current locale. */
    public void setLocale(LocaleOption locale) {
        // Strings are reloaded before listeners are notified, so listeners see the new
        // translations.
        this.locale = locale;
        this.loadStrings();
        this.notifyListeners();
    }

    /** Reads the chosen locale again and reloads its strings. */
    public void reload() {
        this.setLocale(LocaleOption.findByCode(this.loadCode()));
    }

    /**
     * Loads the string table of the current locale.
     */
    private void loadStrings() {
        if (locale != null) {
            String languageFile = "/localization/" + locale.code + ".xml";
            // A fresh table is made before parsing, so a missing or unparsable file leaves no
            // stale translations. With a null locale the previous table stays.
            strings = new Hashtable();
            try {
                parseStrings(getClass().getResourceAsStream(languageFile));
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /** Reads and parses the string from the given stream. */
    public void parseStrings(InputStream inputStream) {
        try {
            XmlParser parser = new XmlParser();
            TranslationCollector collector = new TranslationCollector(strings);
            parser.parse(inputStream, collector);
        } catch (Exception exc) {
            // Ignore
        }
    }

    /**
     * Registers a listener, replacing the one registered before.
     */
    public void setListener(ChangeListener callback) {
        // Only one listener is kept, and the previous one is unregistered first.
        if (listener != null) {
            this.removeListener(listener);
        }
        this.addListener(callback);
        listener = callback;
    }
}
