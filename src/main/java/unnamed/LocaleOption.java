package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * A language of the client, by its code; the localization file is
 * /localization/<code>.xml. The current locale's code is kept in a
 * record store of its own.
 */
public final class LocaleOption {
    /**
     * The code of the chosen locale is kept in this record store of its own, in record 1.
     */
    private static String STORE_NAME = "odp-locale";
    /**
     * Only the default locale is listed, so findByCode returns it for every code.
     */
    private static LocaleOption[] locales = new LocaleOption[] { new LocaleOption(AppConfig.language) };
    private static LocaleOption current;
    public final String code;

    private LocaleOption(String code) {
        this.code = code;
    }

    /** The locale of the given code, or the default one (AppConfig.language) for an unknown code. */
    public static LocaleOption findByCode(String code) {
        // An exact match returns at once. Otherwise the result is the entry with the default code,
        // or null when no entry has it.
        LocaleOption fallback = null;
        for (int i = 0; i < locales.length; ++i) {
            if (locales[i].code.equals(code)) {
                return locales[i];
            }
            if (locales[i].code.equals(AppConfig.language)) {
                fallback = locales[i];
            }
        }
        return fallback;
    }

    public static synchronized LocaleOption getCurrentLocale() {
        if (current == null) {
            current = findByCode(AppConfig.language);
        }
        return current;
    }

    /** The stored code of the chosen locale (written with writeUTF), or null. */
    public byte[] getCode() {
        RecordStore store = null;
        try {
            // The store is not created here. A store never saved throws, and that, like any
            // failure, reads as null.
            store = RecordStore.openRecordStore(STORE_NAME, false);
            // Record ids start at 1, so record 1 is the first record ever added.
            return store.getNumRecords() > 0 ? store.getRecord(1) : null;
        } catch (Exception e) {
            return null;
        } finally {
            close(store);
        }
    }

    /** Stores the code of the chosen locale. */
    public void save(byte[] code) {
        RecordStore store = null;
        try {
            // The first save creates the store and adds record 1; later saves overwrite it in
            // place. Failures are dropped.
            store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, code, 0, code.length);
            } else {
                store.addRecord(code, 0, code.length);
            }
        } catch (Exception e) {
        } finally {
            close(store);
        }
    }

    private static void close(RecordStore store) {
        if (store != null) {
            try {
                // A failing close is ignored, so getCode and save never throw from here.
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }
}
