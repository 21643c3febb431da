package unnamed;

/**
 * A key event handed down a scene of SceneNodes: a type (1 = pressed) and a raw key code
 * (-1 up, -2 down, -3 left, -4 right, -5 fire).
 */
public class KeyEvent {
    private final int type;
    private int keyCode;

    private KeyEvent(int type, int keyCode) {
        this.type = type;
        this.keyCode = keyCode;
    }

    /**
     * Each call makes a new event.
     */
    public static KeyEvent create(int type, int keyCode) {
        return new KeyEvent(type, keyCode);
    }

    public int getType() {
        return type;
    }

    /**
     * The key code can be changed while the event is handed down; the type cannot.
     */
    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
