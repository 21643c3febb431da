/*
 * Command action that saves the roaming settings on its screen and then rebuilds that screen's
 * layout.
 */
package unnamed;

class ActionHandler implements CommandAction {

    private final RoamingSettingsScreen screen;

    ActionHandler(RoamingSettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void execute() {
        screen.saveRoaming();
        screen.initLayout();
    }
}
