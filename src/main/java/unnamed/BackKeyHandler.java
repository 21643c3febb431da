package unnamed;

/**
 * Key handler of a MenuScreen: its soft keys take the key first; then the left soft key does
 * the screen's left soft-key action, the right soft key and the back key its right soft-key
 * action, other keys go to the screen's list and FIRE that the list leaves does the select action.
 */
public class BackKeyHandler implements KeyPredicate {
    public static final int BACK_KEY = 16777216;

    protected final MenuScreen screen;

    public BackKeyHandler(MenuScreen screen) {
        this.screen = screen;
    }

    public boolean isKeySupported(int keyCode) {
        // Asking whether a key is supported also acts on that key.
        return handleKey(keyCode);
    }

    public boolean handleKey(int keyCode) {
        CommandItem keys = screen.getSoftKeys();
        // Soft keys come first, so a key they take never reaches the fixed actions below.
        if (keys != null && keys.handleKeyCode(keyCode)) {
            return true;
        }
        if (keyCode == KeyItem.LEFT_SOFT_KEY) {
            screen.handleLeftSoftKey();
            return true;
        }
        // The back key does the same as the right soft key.
        if (keyCode == KeyItem.RIGHT_SOFT_KEY || keyCode == BACK_KEY) {
            screen.handleRightSoftKey();
            return true;
        }
        if (screen.handleKeyPress(keyCode)) {
            return true;
        }
        // FIRE does the select action only when the list did not take it.
        if (keyCode == KeyItem.FIRE_KEY) {
            screen.dispatchAction();
            return true;
        }
        return false;
    }

    public boolean isKeyRepeatable(int keyCode) {
        return false;
    }
}
