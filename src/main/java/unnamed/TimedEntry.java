/*
 * Named entry that pairs a payload with a timestamp. Both the payload and the timestamp can be
 * replaced after construction, but this class offers no accessor or setter for the name.
 */
package unnamed;

public final class TimedEntry {

    protected String name;
    protected long timestamp;
    protected Object payload;

    public TimedEntry(String name, long time, Object data) {
        this.name = name;
        this.timestamp = time;
        this.payload = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long time) {
        this.timestamp = time;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object data) {
        this.payload = data;
    }
}
