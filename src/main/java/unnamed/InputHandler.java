package unnamed;

import java.util.Vector;

/**
 * A screen that takes keys: each frame every active key (KeyState mask) is offered to its
 * key handlers, the last added first, until one takes it; a taken key is hidden from the screens
 * below. A held key is repeated only to a handler that asks for repeats.
 */
public abstract class InputHandler extends GameObject {
    static final CommandMenu commands = new CommandMenu();

    // highest KeyState key mask (the -11 key)
    private static final int LAST_KEY = 16777216;

    private Vector handlers = new Vector(2);

    public void setHandler(KeyPredicate handler) {
        handlers.removeAllElements();
        handlers.addElement(handler);
    }

    public void addHandler(KeyPredicate handler) {
        handlers.addElement(handler);
    }

    public void removeHandler(KeyPredicate handler) {
        handlers.removeElement(handler);
    }

    public void handleKeys(KeyState input) {
        // Tries bit masks 1, 2, 4 … up to 1 << 24, one key at a time, lowest first.
        for (int key = 1; key <= LAST_KEY; key <<= 1) {
            if (input.isKeyActive(key)) {
                // A key that is active but was not newly pressed in this frame is a repeat.
                boolean repeat = !input.isKeyPressed(key);
                // Goes from the last handler added to the first.
                for (int i = handlers.size() - 1; i >= 0; i--) {
                    KeyPredicate handler = (KeyPredicate) handlers.elementAt(i);
                    if ((!repeat || handler.isKeyRepeatable(key)) && handler.isKeySupported(key)) {
                        // taken: the screens below see no key in this frame
                        input.setAllSuppressed();
                        // Only the first taken key in a frame is handled; the higher keys are not
                        // offered.
                        return;
                    }
                }
            }
        }
    }
}
