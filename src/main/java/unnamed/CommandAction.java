package unnamed;

/**
 * An action bound to a soft key or a button.
 */
public interface CommandAction {
    /**
     * Runs the bound action. CommandItem skips a null action instead of calling it.
     */
    void execute();
}
