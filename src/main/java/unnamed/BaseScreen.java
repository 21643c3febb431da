package unnamed;

/**
 * Base popup screen with the standard commands and key handling.
 */
public class BaseScreen extends PopupDialog {

    /**
     * Gives every popup cancel, close and confirm commands and a key handler bound to itself.
     */
    public BaseScreen(String screenPath) {
        super(screenPath, new CommandItem(
                0, MenuScreen.cancelAction,
                1005, MenuScreen.closeAction,
                MenuScreen.confirmAction));
        setHandler(new ScreenKeyHandler(this));
    }
}
