package unnamed;

/**
 * Immutable key and value pair used for settings and request parameters.
 */
public final class KeyValue {
    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String toString() {
        return "Key=\"" + this.key + "\" Value=\"" + this.value + "\"";
    }
}
