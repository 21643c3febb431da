package unnamed;

/**
 * Holds the enabled flag of a scene node.
 */
public class FlagHolder {
    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
