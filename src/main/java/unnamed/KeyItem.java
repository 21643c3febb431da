package unnamed;

/**
 * Soft keys that act on their screen: they take the screen's soft keys and answer the left and
 * right soft keys and the select key through the screen.
 */
public class KeyItem extends CommandItem {
    /**
     * KeyState masks: 1 << 21, 1 << 22 and 1 << 4.
     */
    public static final int LEFT_SOFT_KEY = 2097152;
    public static final int RIGHT_SOFT_KEY = 4194304;
    public static final int FIRE_KEY = 16;

    private final MenuScreen screen;

    public KeyItem(MenuScreen screen) {
        // The labels and actions are read from the screen's soft keys once, when the item is
        // built.
        super(screen.getSoftKeys().getLeftLabel(), screen.getSoftKeys().getLeftAction(),
                screen.getSoftKeys().getRightLabel(), screen.getSoftKeys().getRightAction(),
                screen.getSoftKeys().getSelectLabel(), screen.getSoftKeys().getHandler());
        this.screen = screen;
    }

    /**
     * Returns true when one of the three keys is taken, else false.
     */
    public boolean handleKeyCode(int keyCode) {
        if (keyCode == LEFT_SOFT_KEY) {
            screen.handleLeftSoftKey();
            return true;
        }
        if (keyCode == RIGHT_SOFT_KEY) {
            screen.handleRightSoftKey();
            return true;
        }
        if (keyCode == FIRE_KEY) {
            screen.dispatchAction();
            return true;
        }
        return false;
    }
}
