package unnamed;

import java.util.Hashtable;

/**
 * A parsed odp:// command: the type name of the handler that parsed it and the
 * parameters of its query (see OdpUrlHandler.parseQuery).
 */
public class SmsMessage {
    private final String type;
    private final Hashtable params;

    /**
     * The params table is kept as given and not copied here, so getParams returns that same table.
     */
    public SmsMessage(String type, Hashtable params) {
        this.type = type;
        this.params = params;
    }

    public String getType() {
        return this.type;
    }

    public Hashtable getParams() {
        return this.params;
    }
}
