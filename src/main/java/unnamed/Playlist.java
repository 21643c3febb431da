package unnamed;

/**
 * The categories of the portal menu (config.xml) in carousel order, with the one
 * selected; moving the selection wraps around at both ends. Also holds the menu's
 * pages: the leaving-portal popups and the startup pages.
 */
public class Playlist {
    private final MenuItem[] entries;
    private int selectedIndex;
    private final String externalLeavingUrl;
    private final String internalLeavingUrl;
    private final String[] paths;

    public Playlist(OdpMenuParser menu) {
        this.entries = menu.getItems();
        this.externalLeavingUrl = menu.getExternalLeavingUrl();
        this.internalLeavingUrl = menu.getInternalLeavingUrl();
        this.paths = menu.getPages();
    }

    public int getCount() {
        return this.entries.length;
    }

    /** The index of entry i in the list: any integer, counted round the carousel. */
    public int wrap(int index) {
        // An empty list always gives 0, which avoids a modulo by zero.
        if (this.entries.length == 0) {
            return 0;
        }
        // Java's % keeps the sign, so with 5 entries, -1 gives -1 and then 4, and 7 gives 2.
        index %= this.entries.length;
        return index < 0 ? index + this.entries.length : index;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /** Selects the next (forward) or the previous category, wrapping around. */
    public void move(boolean forward) {
        // With 5 entries, moving back from 0 selects 4.
        this.selectedIndex = wrap(this.selectedIndex + (forward ? 1 : -1));
    }

    public MenuItem getEntry(int index) {
        // Null when there are no entries; any index is wrapped first.
        return this.entries.length == 0 ? null : this.entries[wrap(index)];
    }

    public MenuItem getCurrentEntry() {
        return getEntry(this.selectedIndex);
    }

    public String getEntryTitle(int index) {
        MenuItem entry = getEntry(index);
        // A missing entry gives the shared empty-string constant, never null.
        return entry != null ? entry.getLabel() : XmlConstants.emptyString;
    }

    /** The icon of a category for the carousel, as a new sprite at the icon's size. */
    public Sprite getEntryImage(int index) {
        MenuItem entry = getEntry(index);
        Bitmap icon = entry != null ? entry.getPrimaryCommand() : null;
        if (icon == null) {
            return null;
        }
        ScalableImage image = new ScalableImage(icon);
        // The sprite is sized to the icon's own width and height.
        image.setSize(icon.getWidth(), icon.getHeight());
        return image;
    }

    /** The icon of a category when selected (icon_selected), or null. */
    public Bitmap getSelectedIcon(int index) {
        MenuItem entry = getEntry(index);
        return entry != null ? entry.getSecondaryCommand() : null;
    }

    /**
     * The popup page shown before url is opened: the page for leaving the portal when url is
     * outside the portal's host (AppConfig.host), else the page for the host's own pages;
     * null: no popup.
     */
    public String getLeavingPage(String url) {
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        // The host part is the text between "://" and the next '/', port included. A containment
        // test, not equality, so any host containing AppConfig.host counts as the portal's.
        if ((end == -1 ? url.substring(start) : url.substring(start, end)).indexOf(AppConfig.host) == -1) {
            return this.externalLeavingUrl;
        }
        return this.internalLeavingUrl;
    }

    /** The pages shown at startup. */
    public String[] getPaths() {
        // This is the array itself, not a copy.
        return this.paths;
    }
}
