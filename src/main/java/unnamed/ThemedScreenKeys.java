package unnamed;

/**
 * The soft keys of a themed screen.
 */
public class ThemedScreenKeys extends KeyItem {
    /**
     * Adds nothing to KeyItem; the screen is passed on unchanged.
     */
    public ThemedScreenKeys(ThemedScreen screen) {
        super(screen);
    }
}
