package unnamed;

/**
 * Key handler of the preview screens: like BackKeyHandler, and held direction keys repeat.
 */
public class ScreenKeyHandler extends BackKeyHandler {
    public ScreenKeyHandler(BaseScreen screen) {
        super(screen);
    }

    public boolean isKeyRepeatable(int keyCode) {
        // Codes 1, 2, 4 and 8 repeat while held; every other key fires once.
        return keyCode == 1 || keyCode == 2 || keyCode == 4 || keyCode == 8;
    }
}
