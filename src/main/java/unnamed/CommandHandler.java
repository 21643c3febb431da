/*
 * Command action that, when executed, refreshes whichever screen is currently the root screen.
 */
package unnamed;

class CommandHandler implements CommandAction {

    private final ScreenController controller;

    CommandHandler(ScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        GameObject.getRootScreen().refresh();
    }

}
