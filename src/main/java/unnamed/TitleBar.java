/*
 * Title bar sprite that paints a background, an optional overlay below itself, animated left and
 * right arrows and a title string, or only background and title when collapsed. Arrow frames load
 * once per class, and palette frame paths are built on first lookup. While the bar is disabled,
 * height and collapsed changes are ignored. Arrow visibility switches directly or through an
 * animation queued on the main screen's scheduler, keyed by this bar.
 */
package unnamed;

import java.util.Hashtable;

public class TitleBar extends BaseSprite implements KeyPredicate {
    private static String DEFAULT_TITLE_KEY = "name";
    int width;
    int height;
    int selectedIndex;
    FontMetrics font;
    String title;
    int color;
    boolean collapsed;
    boolean enabled;
    private static String[] ARROW_RIGHT_FRAMES;
    private static String[] ARROW_LEFT_FRAMES;
    protected static String[] TITLEBAR_FRAMES;
    private static Hashtable TITLEBAR_PALETTES;
    boolean showArrows;
    public static final Bitmap[] ARROW_RIGHT_IMAGES;
    public static final Bitmap[] ARROW_LEFT_IMAGES;
    protected int arrowRightFrame;
    protected int arrowLeftFrame;
    int arrowGap;
    protected boolean arrowsVisible;
    Bitmap background;
    Bitmap overlay;

    static {
        ARROW_RIGHT_FRAMES = new String[]{"/panes/arrow_right_0.png", "/panes/arrow_right_1.png", "/panes/arrow_right_2.png", "/panes/arrow_right_3.png"};
        ARROW_LEFT_FRAMES = new String[]{"/panes/arrow_left_0.png", "/panes/arrow_left_1.png", "/panes/arrow_left_2.png", "/panes/arrow_left_3.png"};
        TITLEBAR_FRAMES = new String[]{"/titlebar/pink_1_full.png", "/titlebar/pink_2_full.png", "/titlebar/pink_3_full.png"};
        // Each arrow array has one slot more than there are frame files, and the last slot repeats
        // frame 0, so index 4 shows the first image again.
        ARROW_RIGHT_IMAGES = new Bitmap[TitleBar.ARROW_RIGHT_FRAMES.length + 1];
        for (int i = 0; i < TitleBar.ARROW_RIGHT_IMAGES.length - 1; ++i) {
            // The second argument is the array slot itself, which is still null at this point.
            TitleBar.ARROW_RIGHT_IMAGES[i] = Resources.getInstance().loadImage(TitleBar.ARROW_RIGHT_FRAMES[i], TitleBar.ARROW_RIGHT_IMAGES[i]);
        }
        TitleBar.ARROW_RIGHT_IMAGES[TitleBar.ARROW_RIGHT_IMAGES.length - 1] = TitleBar.ARROW_RIGHT_IMAGES[0];

        ARROW_LEFT_IMAGES = new Bitmap[TitleBar.ARROW_LEFT_FRAMES.length + 1];
        for (int i = 0; i < TitleBar.ARROW_LEFT_IMAGES.length - 1; ++i) {
            TitleBar.ARROW_LEFT_IMAGES[i] = Resources.getInstance().loadImage(TitleBar.ARROW_LEFT_FRAMES[i], TitleBar.ARROW_LEFT_IMAGES[i]);
        }
        TitleBar.ARROW_LEFT_IMAGES[TitleBar.ARROW_LEFT_IMAGES.length - 1] = TitleBar.ARROW_LEFT_IMAGES[0];
    }

    /**
     * Called lazily from getTitlebarFrame; each palette name maps to three frame paths.
     */
    private static void initPalettes() {
        (TitleBar.TITLEBAR_PALETTES = new Hashtable()).put("azur", new String[]{"/titlebar/azur_1_full.png", "/titlebar/azur_2_full.png", "/titlebar/azur_3_full.png"});
        TitleBar.TITLEBAR_PALETTES.put("brown", new String[]{"/titlebar/brown_1_full.png", "/titlebar/brown_2_full.png", "/titlebar/brown_3_full.png"});
        TitleBar.TITLEBAR_PALETTES.put("green", new String[]{"/titlebar/green_1_full.png", "/titlebar/green_2_full.png", "/titlebar/green_3_full.png"});
        TitleBar.TITLEBAR_PALETTES.put("greydark", new String[]{"/titlebar/greydark_1_full.png", "/titlebar/greydark_2_full.png", "/titlebar/greydark_3_full.png"});
        TitleBar.TITLEBAR_PALETTES.put("greylight", new String[]{"/titlebar/greylight_1_full.png", "/titlebar/greylight_2_full.png", "/titlebar/greylight_3_full.png"});
        TitleBar.TITLEBAR_PALETTES.put("orchid", new String[]{"/titlebar/orchid_1_full.png", "/titlebar/orchid_2_full.png", "/titlebar/orchid_3_full.png"});
        TitleBar.TITLEBAR_PALETTES.put("pink", new String[]{"/titlebar/pink_1_full.png", "/titlebar/pink_2_full.png", "/titlebar/pink_3_full.png"});
        TitleBar.TITLEBAR_PALETTES.put("red", new String[]{"/titlebar/red_1_full.png", "/titlebar/red_2_full.png", "/titlebar/red_3_full.png"});
        TitleBar.TITLEBAR_PALETTES.put("steelblue", new String[]{"/titlebar/steelblue_1_full.png", "/titlebar/steelblue_2_full.png", "/titlebar/steelblue_3_full.png"});
        TitleBar.TITLEBAR_PALETTES.put("yellow", new String[]{"/titlebar/yellow_1_full.png", "/titlebar/yellow_2_full.png", "/titlebar/yellow_3_full.png"});
    }

    /**
     * Returns frame n of the named palette, or null for an unknown name or an index outside 0 to
     * 2: ("green", 1) gives "/titlebar/green_2_full.png", ("green", 3) gives null.
     */
    protected static String getTitlebarFrame(final String s, final int n) {
        if (TitleBar.TITLEBAR_PALETTES == null) {
            initPalettes();
        }
        final String[] array = (String[]) TitleBar.TITLEBAR_PALETTES.get(s);
        if (array != null && n >= 0 && n < array.length) {
            return array[n];
        }
        return null;
    }

    public TitleBar() {
        // The title starts as the key "name"; the arrows start hidden at frame 0 with a gap of 10.
        this.title = TitleBar.DEFAULT_TITLE_KEY;
        this.showArrows = true;
        this.selectedIndex = -1;
        this.arrowsVisible = false;
        this.arrowGap = 10;
        this.font = AppManager.getInstance().getFontFactory().createFont(2, 256, 128);
        this.enabled = true;
        this.arrowRightFrame = 0;
        this.arrowLeftFrame = 0;
    }

    /**
     * The two arguments are stored as width and height; the screen position is not touched.
     */
    public void setPosition(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public void setHeight(final int height) {
        // A disabled bar keeps its height; setCollapsed follows the same rule.
        if (this.enabled) {
            this.height = height;
        }
    }

    /**
     * Each call creates a new listener, and the key queries below delegate to that fresh object.
     */
    public KeyPredicate createModel() {
        return new NoOpKeyListener(this);
    }

    public boolean isKeySupported(final int n) {
        return this.createModel().isKeySupported(n);
    }

    public boolean isKeyRepeatable(final int n) {
        return this.createModel().isKeyRepeatable(n);
    }

    public void setCollapsed(final boolean b) {
        if (this.enabled) {
            this.collapsed = b;
        }
    }

    public boolean isCollapsed() {
        return this.collapsed;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int getHeight() {
        return this.height;
    }

    public Bitmap getBackground() {
        return this.background;
    }

    public void onChanged(final boolean b) {
    }

    public void setActive(final boolean b) {
        this.onActivate(b, false);
    }

    public void onActivate(final boolean b, final boolean b2) {
    }

    void paintCollapsed(final RenderSink renderSink) {
        if (this.background != null) {
            renderSink.drawImage(this.background, this.screenX, this.screenY, 144);
        }
        renderSink.setColor(this.color);
        renderSink.setFont(this.font);
        renderSink.drawString(this.title, this.screenX + Resources.getInstance().getDimension(SettingsRegistry.TITLE_OFFSET_X), this.screenY + Resources.getInstance().getDimension(SettingsRegistry.TITLE_OFFSET_Y), 144);
    }

    void paintExpanded(final RenderSink renderSink, final String s) {
        if (this.background != null) {
            renderSink.drawImage(this.background, this.screenX, this.screenY, 144);
        }
        if (this.overlay != null) {
            // The overlay is drawn at the bar's lower edge, screenY plus height.
            renderSink.drawImage(this.overlay, this.screenX, this.screenY + this.height, 18);
        }
        if (this.showArrows && this.arrowsVisible) {
            // The arrows are centred on this y: with screenY 0, height 40 and a 20-pixel
            // background, n is 30, so a 10-pixel arrow is drawn from y 25.
            final int n = this.screenY + this.height / 2 + ((this.background == null) ? 0 : (this.background.getHeight() / 2));
            // The left arrow sits arrowGap left of screenX; the right one sits arrowGap past the
            // right edge at screenX plus width.
            renderSink.drawImage(TitleBar.ARROW_LEFT_IMAGES[this.arrowLeftFrame], this.screenX - this.arrowGap, n - TitleBar.ARROW_LEFT_IMAGES[this.arrowLeftFrame].getHeight() / 2, 144);
            renderSink.drawImage(TitleBar.ARROW_RIGHT_IMAGES[this.arrowRightFrame], this.screenX + this.width + this.arrowGap, n - TitleBar.ARROW_RIGHT_IMAGES[this.arrowRightFrame].getHeight() / 2, 160);
        }
        renderSink.setColor(this.color);
        renderSink.setFont(this.font);
        renderSink.drawString(s, this.screenX + Resources.getInstance().getDimension(SettingsRegistry.TITLE_OFFSET_X), this.screenY + Resources.getInstance().getDimension(SettingsRegistry.TITLE_OFFSET_Y), 144);
    }

    public void paint(final RenderSink renderSink) {
        // The collapsed form needs the bar to be enabled as well as collapsed; a disabled bar
        // always paints expanded.
        if (this.collapsed && this.enabled) {
            this.paintCollapsed(renderSink);
        }
        else {
            this.paintExpanded(renderSink, this.title);
        }
    }

    public void animateExpand(final boolean b) {
        this.animateExpanded(b, false);
    }

    public void animateExpanded(final boolean b, final boolean b2) {
        final Scheduler scheduler = MainController.getInstance().getMainScreen().getActionQueue();
        // Unless b2 is set, tasks already attached to this bar are dropped first, so animations do
        // not pile up.
        if (!b2) {
            scheduler.detach(this);
        }
        // With a valid license and b2 unset, the change is animated by a task keyed by this bar
        // and given the current left arrow frame's width; otherwise the gap becomes 0 and
        // visibility changes at once.
        if (!b2 && MainController.hasValidLicense()) {
            scheduler.addAttached(new TitleArrowAnimation(this, b, TitleBar.ARROW_LEFT_IMAGES[this.arrowLeftFrame].getWidth()), this);
        }
        else {
            this.arrowGap = 0;
            this.setArrowsVisible(b);
        }
    }

    public void onExpand(final boolean b) {
    }

    protected void setArrowsVisible(final boolean arrowsVisible) {
        this.arrowsVisible = arrowsVisible;
    }

    public boolean isAtBottom() {
        return true;
    }

    public boolean isAtTop() {
        return true;
    }

    public int getBackgroundHeight() {
        // The background must be set before this is called, since its height is read directly.
        return this.background.getHeight();
    }

    public String getTitle() {
        return this.title;
    }

    public int getColor() {
        return this.color;
    }
}
