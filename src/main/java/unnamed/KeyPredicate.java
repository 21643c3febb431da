package unnamed;

/**
 * Interface for classes that can decide whether
 * they support a certain keypressed event.
 */
public interface KeyPredicate {
    /**
     * Returns true if this keycode can be generated.
     */
    boolean isKeySupported(int keyCode);

    /**
     * Returns true if this keycode can be held 'down'.
     */
    boolean isKeyRepeatable(int keyCode);
}
