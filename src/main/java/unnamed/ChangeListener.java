package unnamed;

/**
 * Listener notified by an EventSource.
 */
public interface ChangeListener {
    void onResult(EventSource source);
}
