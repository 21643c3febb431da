package unnamed;

/**
 * A handler run when its button is fired.
 */
public interface Listener {
    void execute();
}
