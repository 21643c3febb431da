package unnamed;

/**
 * Layout settings of a screen size: the int settings and the enabled flags.
 */
public abstract class SettingsBase {
    /**
     * Plain setting numbers index this array directly.
     */
    public abstract int[] getSettings();

    public abstract boolean[] getEnabledFlags();

    protected abstract void loadDefaults();

    protected abstract void resetFlags();
}
