package unnamed;

/**
 * Holds the enabled flag of a scene node: set on the focused widget (and its children), which
 * draws highlighted and answers FIRE.
 */
public class FlagHolder {
    /**
     * Starts disabled. The focused widget sets it on itself and on its children.
     */
    protected boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
