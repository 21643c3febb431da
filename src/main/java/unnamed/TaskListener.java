package unnamed;

/**
 * Runnable listener that can be attached to and detached from a source.
 */
public interface TaskListener extends Runnable {
    /**
     * Attaches this listener to the specified source.
     */
    void attach(Subscribable source);

    /**
     * Detaches this listener from the specified source.
     */
    void detach(Subscribable source);
}
