package unnamed;

/**
 * The content-update settings: whether updates run while roaming (NO, ASK or
 * YES, UpdateSettings' roaming update setting). Up and down change the
 * choice, the left soft key saves it, select asks for a manual content update
 * (ConnectAction), the right soft key goes back;
 * going back with an unsaved change asks whether to save it.
 */
public class RoamingSettingsScreen extends ThemedScreen {
    static final int TITLE_ID = 103;
    /**
     * OPTION_IDS and OPTIONS run in parallel: the same index gives a choice and the string id of
     * its label.
     */
    static final int[] OPTION_IDS = new int[] { 1017, 1018, 1019 };
    static final String[] OPTIONS = new String[] { UpdateSettings.ANSWER_NO, UpdateSettings.ANSWER_ASK, UpdateSettings.ANSWER_YES };
    private int selected;
    private int saved;
    private String optionText = XmlConstants.emptyString;
    private PopupDialog screen;
    private static String THEME = "red";

    public RoamingSettingsScreen() {
        super(TITLE_ID, TITLE_ID, null, ResourcePaths.settingsContentUpdatesPath, true);
        this.setSoftKeys(new CommandItem(1009, new ActionHandler(this), 1014, new SettingsBackAction(this), new ConnectAction()));
        this.initLayout();
    }

    /** The index of a roaming update setting in OPTIONS (ASK for an unknown one). */
    static int indexOf(String setting) {
        for (int i = 0; i < OPTIONS.length; ++i) {
            if (OPTIONS[i].equals(setting)) {
                return i;
            }
        }
        // An unknown or null setting shows ASK (index 1).
        return 1;
    }

    /** Shows the stored setting as chosen. */
    void initLayout() {
        // saved keeps the stored index, so hasRoamingChanged can tell an unsaved choice.
        this.saved = indexOf(ServiceRegistry.getInstance().getPortalService().getSettings().getRoamingUpdateSetting());
        this.select(this.saved);
    }

    void select(int index) {
        // Wraps both ways: -1 becomes 2 and 3 becomes 0.
        this.selected = (index + OPTIONS.length) % OPTIONS.length;
        this.optionText = ServiceRegistry.getInstance().getLocalization().getString(OPTION_IDS[this.selected]);
    }

    String getSelected() {
        return OPTIONS[this.selected];
    }

    boolean hasRoamingChanged() {
        return this.selected != this.saved;
    }

    /** Stores the chosen setting. */
    void saveState() {
        ServiceRegistry.getInstance().getPortalService().getSettings().setRoamingUpdateSetting(this.getSelected());
        // After saving, going back no longer asks about a change.
        this.saved = this.selected;
    }

    /** Stores the chosen setting and says so; the settings close with that popup. */
    void saveRoaming() {
        this.saveState();
        new DialogScreen(this, ResourcePaths.settingsSavedPopupPath,
                new CommandItem(0, MenuScreen.cancelAction, 1008, MenuScreen.closeAction, MenuScreen.confirmAction)).start();
    }

    /** Leaves the settings. */
    void closeSettings() {
        // Only an active screen is closed, so calling this after the screen has gone does nothing.
        if (this.isActive()) {
            this.close();
        }
    }

    protected boolean handleKeyPress(int action) {
        // Action 4 picks the previous choice and action 8 the next; both wrap. Other actions go to
        // the base screen.
        if (action == 4) {
            this.select(this.selected - 1);
            return true;
        }
        if (action == 8) {
            this.select(this.selected + 1);
            return true;
        }
        return super.handleKeyPress(action);
    }

    public void paint(RenderSink g) {
        super.paint(g);
        g.setColor(ColorPalette.getColor(THEME, 2));
        // A band one font height high behind the option text, at half the content height.
        g.fillRect(0, this.contentHeight / 2, GameObject.screenWidth, GameObject.defaultFont.getHeight());
        g.setColor(this.titleColor);
        g.setFont(GameObject.defaultFont);
        g.drawString(this.optionText, GameObject.halfScreenWidth, this.contentHeight / 2, 136);
    }

    /**
     * Static accessors let SettingsBackAction keep its save question on this screen.
     */
    static void setScreen(RoamingSettingsScreen host, PopupDialog screen) {
        host.screen = screen;
    }

    static PopupDialog getScreen(RoamingSettingsScreen host) {
        return host.screen;
    }
}
