/*
 * A top status bar made of sprite layers: a bar background, the title text rendered to a bitmap, a
 * logo and a downloading indicator. statusItems is a stack of LocalizedText entries, one per
 * source object, and the text of the last entry is the one shown. Adding or removing redraws only
 * when the top entry changes and the layers exist. initResources must run before any text is
 * drawn, since updateText uses titleLayer and textRenderer. A localization change reloads every
 * entry and redraws.
 */
package unnamed;

import java.util.Vector;

public final class StatusBar extends GameObject implements ChangeListener {

    private static String topBarImage = "/statusbar/top-bar.png";
    private static String vodafoneLogoImage = "/statusbar/vodafone-logo.png";
    private static String operatorIconImage = "/statusbar/operator-icon.png";
    private static String fieldOffImage = "/statusbar/field-off.png";
    private static String fieldXImage = "/statusbar/field-x.png";
    /**
     * Frame paths for the downloading indicator, loaded in this order as frames 0 to 9.
     */
    private static String[] downloadingIndicatorImages = {
        "/statusbar/downloading-indicator-0.png",
        "/statusbar/downloading-indicator-1.png",
        "/statusbar/downloading-indicator-2.png",
        "/statusbar/downloading-indicator-3.png",
        "/statusbar/downloading-indicator-4.png",
        "/statusbar/downloading-indicator-5.png",
        "/statusbar/downloading-indicator-6.png",
        "/statusbar/downloading-indicator-7.png",
        "/statusbar/downloading-indicator-8.png",
        "/statusbar/downloading-indicator-9.png"};
    AnimatedSprite titleLayer;
    AnimatedSprite topBarLayer;
    AnimatedSprite logoLayer;
    Bitmap topBarIcon;
    TextBox textRenderer;
    private Animation animation;
    String lastText;
    FontMetrics barFont;
    /**
     * LocalizedText entries, with the top at the end. The constructor seeds one entry whose source
     * is this bar, so getCurrentText has an element to read.
     */
    private Vector statusItems;
    /**
     * Read and written through the static accessors at the end.
     */
    private int indicatorFrame = 0;
    private AnimatedSprite indicatorLayer;

    public StatusBar()
    {
        this.statusItems = new Vector();
        this.statusItems.addElement(new LocalizedText(0, (String) null, this, null));
        ServiceRegistry.getInstance().getLocalization().addListener(this);
    }

    public synchronized void addItem(final String text, final GameObject item)
    {
        this.insertItem(-1, text, item);
    }

    public synchronized void addItemAt(final int index, final GameObject item)
    {
        this.insertItem(index, (String) null, item);
    }

    /**
     * Searches from the top for an entry with the same source and replaces it in place. A match at
     * the top redraws; a match lower down stays silent. Without a match, the new entry is appended
     * as the top and redrawn. Example: for [bar, A, B], inserting A replaces index 1 without a
     * redraw. A null item throws NullPointerException.
     */
    private synchronized void insertItem(final int index, final String text, final GameObject item) {
        if (item == null)
        {
            throw new NullPointerException();
        }
        int size = this.statusItems.size();
        int i = size - 1;
        while (i >= 0)
        {
            if (LocalizedText.getSource((LocalizedText)this.statusItems.elementAt(i)).equals(item))
            {
                LocalizedText replaced = (LocalizedText)this.statusItems.elementAt(i);
                // Inserting at i pushes the old entry to i+1, and removeElement then drops it,
                // leaving the new entry at i.
                this.statusItems.insertElementAt(new LocalizedText(index, text, item, null), i);
                this.statusItems.removeElement(replaced);
                if ((i == size - 1) && (this.titleLayer != null)) {
                    this.updateText();
                    return;
                }
                return;
            }
            i--;
        }
        this.statusItems.addElement(new LocalizedText(index, text, item, null));
        if (this.titleLayer != null) {
            this.updateText();
        }
    }

    /**
     * Removes the topmost entry for the item and redraws only if it was the top. An item that is
     * not present is ignored.
     */
    public synchronized void removeItem(final GameObject item)
    {
        int size = this.statusItems.size();
        int i = size - 1;
        while (i >= 0) {
            if (LocalizedText.getSource((LocalizedText)this.statusItems.elementAt(i)).equals(item))
            {
                this.statusItems.removeElementAt(i);
                if ((i == size - 1) && (this.titleLayer != null))
                {
                    this.updateText();
                    return;
                }
                return;
            }
            i--;
        }
    }






    public void setDownloadingIndicator(final boolean b)
    {
        // Fades the logo out while downloading and back in afterwards.
        this.getActionQueue().add(new FadeEffect(this.logoLayer, !b));
        if (b)
        {
            // Loads all indicator frames, fades the indicator in and attaches a CycleTask with
            // 500, keyed by this bar. The layers must already exist from initResources.
            Bitmap[] textures = new Bitmap[StatusBar.downloadingIndicatorImages.length];
            for (int i = 0; i < textures.length; i++)
            {
                textures[i] = Resources.getInstance().loadImage(StatusBar.downloadingIndicatorImages[i], textures[i]);
            }
            this.indicatorLayer.setFrames(textures);
            this.getActionQueue().add(new FadeEffect(this.indicatorLayer, true));
            this.getActionQueue().addAttached(new CycleTask(this, 500), this);
            return;
        }
        this.getActionQueue().add(new ExitTask(this, this.indicatorLayer, false));
    }






    public void initResources() {
        this.topBarLayer = new AnimatedSprite();
        this.titleLayer = new AnimatedSprite();
        // The selected playlist title is kept as fallback text, used when the top entry's text is
        // empty.
        this.lastText = MainController.getInstance().getPlaylist().getEntryTitle(MainController.getInstance().getPlaylist().getSelectedIndex());
        this.textRenderer = new TextBox();
        this.logoLayer = new AnimatedSprite();
        this.logoLayer.setFrame(Resources.getInstance().loadImage(vodafoneLogoImage, this.logoLayer.getCurrentFrame()));
        this.indicatorLayer = new OwnedSprite(this);
        this.indicatorLayer.setVisible(false);
        // Runs after every layer it positions has been created.
        this.layoutBar();
        this.barFont = AppManager.getInstance().getFontFactory().createFont(2, 256, 64);
        this.initExtras();
        this.setPriority(-1);
    }

    /**
     * Each layer is removed before being added, so a repeated layout does not add duplicate
     * children. Offsets use the same shift by 8 as the other sprites, measured from the screen
     * centre.
     */
    private void layoutBar()
    {
        this.topBarIcon = Resources.getInstance().loadImage(topBarImage, this.topBarIcon);
        this.topBarLayer.setAnchor(136);
        this.topBarLayer.setOffset(0, -GameObject.halfScreenHeight << 8);
        this.topBarLayer.setFrame(this.topBarIcon);
        this.removeChild(this.topBarLayer);
        this.add(this.topBarLayer);
        this.titleLayer.setAnchor(136);
        this.titleLayer.setOffset(0, -GameObject.halfScreenHeight << 8);
        this.removeChild(this.titleLayer);
        this.add(this.titleLayer);
        this.textRenderer.recomputeBounds();
        this.textRenderer.clearItems();
        this.textRenderer.setSize(this.topBarIcon.getWidth(), this.topBarIcon.getHeight());
        this.textRenderer.setFont(GameObject.plainLargeFont);
        this.textRenderer.setTextColor(0);
        this.textRenderer.setBackgroundColor(-2565928);
        this.textRenderer.setLeftPadding(1);
        this.textRenderer.setInsetLeft(Resources.getInstance().getMetric(SettingsRegistry.HORIZONTAL_MARGIN));
        this.textRenderer.setInsetTop(Resources.getInstance().getMetric(2));
        this.textRenderer.addImage(this.topBarIcon);
        String currentText = this.getCurrentText();
        // An empty current text falls back to lastText.
        if (XmlConstants.emptyString.equals(currentText))
        {
            currentText = this.lastText;
        }
        this.textRenderer.addText(currentText, 136);
        this.titleLayer.setFrame(this.textRenderer.toBitmap());
        this.logoLayer.setAnchor(144);
        this.logoLayer.setOffset((-GameObject.halfScreenWidth + Resources.getInstance().getMetric(5)) << 8, (-GameObject.halfScreenHeight + Resources.getInstance().getMetric(6)) << 8);
        this.removeChild(this.logoLayer);
        this.add(this.logoLayer);
        this.indicatorLayer.setAnchor(144);
        this.indicatorLayer.setOffset((-GameObject.halfScreenWidth + Resources.getInstance().getMetric(3)) << 8, (-GameObject.halfScreenHeight + Resources.getInstance().getMetric(4)) << 8);
        this.removeChild(this.indicatorLayer);
        this.add(this.indicatorLayer);
    }

    public void refresh()
    {
        this.layoutBar();
        Bitmap currentFrame = this.titleLayer.getCurrentFrame();
        // Chains a new Animation from the old animation, with 0 as its third argument, where
        // updateText passes 120.
        this.titleLayer.setAnimation(this.animation = new Animation(currentFrame, this.titleLayer.getCurrentFrame(), 0, this.animation));
        super.refresh();
    }

    public void initExtras() {
    }

    /**
     * Renders the top entry's text after the bar icon into a new bitmap. It animates from the
     * previous frame only when MainController.hasValidLicense() is true. titleLayer must exist.
     */
    private void updateText() {
        String text = LocalizedText.getText((LocalizedText)this.statusItems.elementAt(this.statusItems.size() - 1));
        Bitmap currentFrame = this.titleLayer.getCurrentFrame();
        this.textRenderer.recomputeBounds();
        this.textRenderer.clearItems();
        this.textRenderer.addImage(this.topBarIcon);
        this.textRenderer.addText(text, 136);
        this.titleLayer.setFrame(this.textRenderer.toBitmap());
        if (MainController.hasValidLicense()) {
            this.titleLayer.setAnimation(this.animation = new Animation(currentFrame, this.titleLayer.getCurrentFrame(), 120, this.animation));
        }
        this.lastText = text;
    }

    public void onDestroy() {
        ServiceRegistry.getInstance().getLocalization().removeListener(this);
    }

    public void onDeactivate() {
        this.getActionQueue().add(new FadeEffect(this.titleLayer, false));
    }

    public void handleKeys(final KeyState state) {
    }

    public void update() {
        this.getActionQueue().updateNow();
    }

    public void onActivate() {
    }

    public void paint(final RenderSink renderSink) {
        // The layout is refreshed before the children draw, and the bar font is set first.
        this.refreshLayout();
        renderSink.setFont(this.barFont);
        super.paint(renderSink);
    }

    public void onResult(final EventSource localizedStrings) {
        if (localizedStrings instanceof LocalizedStrings) {
            // Locks the same monitor as the add and remove methods, so a reload cannot interleave
            // with edits to the list.
            synchronized (this) {
                for (int i = this.statusItems.size() - 1; i >= 0; i--) {
                    LocalizedText.reload((LocalizedText)this.statusItems.elementAt(i));
                }
                this.updateText();
            }
        }
    }

    /**
     * With an empty list, elementAt(-1) throws ArrayIndexOutOfBoundsException.
     */
    public String getCurrentText() {
        return LocalizedText.getText((LocalizedText)this.statusItems.elementAt(this.statusItems.size() - 1));
    }

    static AnimatedSprite getIndicatorLayer(final StatusBar statusBar) {
        return statusBar.indicatorLayer;
    }

    static int getIndicatorFrame(final StatusBar statusBar) {
        return statusBar.indicatorFrame;
    }

    static int setIndicatorFrame(final StatusBar statusBar, final int n) {
        return statusBar.indicatorFrame = n;
    }
}
