/*
 * Popup dialog tied to a roaming settings screen. When the dialog loses focus, it runs the normal
 * focus-lost handling and then closes that screen.
 */
package unnamed;

class DialogScreen extends PopupDialog {

    private final RoamingSettingsScreen screen;

    DialogScreen(RoamingSettingsScreen screen, String title, CommandItem command) {
        super(title, command);
        this.screen = screen;
    }

    @Override
    public void onFocusLost() {
        super.onFocusLost();
        screen.close();
    }
}
