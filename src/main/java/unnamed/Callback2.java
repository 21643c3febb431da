package unnamed;

/**
 * Listener notified by an EventSource.
 */
public interface Callback2 {
    void onResult(EventSource source);
}
