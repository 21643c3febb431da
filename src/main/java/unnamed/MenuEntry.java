package unnamed;

import java.util.Vector;

/**
 * One area of a category in config.xml: a search field (type 0), a promotion
 * area with its pages (type 1; type 2 while it has none), or a URL field (type 3).
 */
public final class MenuEntry {
    /**
     * Not final: setType turns a promotion area created as type 2 into type 1.
     */
    private int type;
    private final String name;
    private final String colorScheme;
    private String url;
    private String areaId;
    private String prefix;
    private String icon;
    private int displayInterval;
    /**
     * These three run in parallel: index i of each describes the same page. addContent is their
     * only writer, so their lengths always match.
     */
    private final Vector urls = new Vector();
    private final Vector names = new Vector();
    private final Vector ids = new Vector();

    private MenuEntry(int type, String name, String colorScheme) {
        this.type = type;
        this.name = name;
        this.colorScheme = colorScheme;
    }

    public static MenuEntry createPromotionArea(String name, String colorScheme) {
        return new MenuEntry(2, name, colorScheme);
    }

    public static MenuEntry createUrlArea(String name, String colorScheme, String prefix) {
        MenuEntry entry = new MenuEntry(3, name, colorScheme);
        entry.prefix = prefix;
        return entry;
    }

    public static MenuEntry createSearchArea(String name, String searchUrl, String colorScheme, String id) {
        MenuEntry entry = new MenuEntry(0, name, colorScheme);
        entry.url = searchUrl;
        entry.areaId = id;
        return entry;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The title is always the same as the name.
     */
    public String getTitle() {
        return this.name;
    }

    public String getColorScheme() {
        return this.colorScheme;
    }

    /** The search URL of a search area. */
    public String getUrl() {
        return this.url;
    }

    /** The id of a search area. */
    public String getAreaId() {
        return this.areaId;
    }

    /** The URL prefix of a URL area. */
    public String getPrefix() {
        return this.prefix;
    }

    public void setIndicationIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return this.icon;
    }

    /** How long a promotion page shows before the next one, in seconds (0: no paging). */
    public void setDisplayInterval(int interval) {
        this.displayInterval = interval;
    }

    /** The display interval in milliseconds. */
    public int getBrowsingPeriod() {
        // For example, 5 seconds gives 5000 ms; 0 gives 0. The product overflows past about
        // 2147483 seconds.
        return this.displayInterval * 1000;
    }

    /** Adds a page of a promotion area: its xlink:href, name and id. */
    public void addContent(String url, String name, String id) {
        this.urls.addElement(url);
        this.names.addElement(name);
        this.ids.addElement(id);
    }

    /** The page paths of a promotion area. */
    public String[] getPagePaths() {
        // Each call returns a new array, so changing it leaves the entry as it is.
        return toArray(this.urls);
    }

    public String[] getPageNames() {
        return toArray(this.names);
    }

    /** The content ids of the pages, or null when there are none. */
    public String[] getContentIds() {
        // Unlike the paths and names, which come back as empty arrays, the ids come back as null
        // when there are none.
        return this.ids.size() == 0 ? null : toArray(this.ids);
    }

    private static String[] toArray(Vector vector) {
        String[] array = new String[vector.size()];
        vector.copyInto(array);
        return array;
    }
}
