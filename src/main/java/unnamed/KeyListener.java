package unnamed;

/**
 * Key handler with hooks for the soft keys: the left soft key opens, the right soft key closes,
 * the back and clear keys pause.
 */
public abstract class KeyListener implements KeyPredicate {
    protected void onOpen() {
    }

    protected void onClose() {
    }

    protected void onPause() {
    }

    public boolean handleKeyPress(int keyCode) {
        if (keyCode == KeyItem.LEFT_SOFT_KEY) {
            onOpen();
            return true;
        }
        if (keyCode == KeyItem.RIGHT_SOFT_KEY) {
            onClose();
            return true;
        }
        // 8388608 is the 1 << 23 mask, the clear key.
        if (keyCode == BackKeyHandler.BACK_KEY || keyCode == 8388608) {
            onPause();
            return true;
        }
        return false;
    }

    public boolean canHandleKey(int keyCode) {
        return false;
    }

    /**
     * Asking whether a key is supported runs its hook. InputHandler asks once per offered key.
     */
    public boolean isKeySupported(int keyCode) {
        return handleKeyPress(keyCode);
    }

    /**
     * No key repeats unless a subclass overrides canHandleKey.
     */
    public boolean isKeyRepeatable(int keyCode) {
        return canHandleKey(keyCode);
    }
}
