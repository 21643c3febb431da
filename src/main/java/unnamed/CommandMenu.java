package unnamed;

/**
 * Open state of the soft-key command list; KeyState closes it when the key bindings are cleared.
 */
final class CommandMenu {
    /**
     * False until open() is called. close() on a closed menu just leaves it closed.
     */
    private boolean open;

    void open() {
        this.open = true;
    }

    boolean isOpen() {
        return open;
    }

    void close() {
        this.open = false;
    }
}
