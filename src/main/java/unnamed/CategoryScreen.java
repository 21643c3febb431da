package unnamed;

/**
 * The category carousel: the icons of the portal's categories in a row over a bar,
 * the selected one in the middle under the selector, with an arrow at each end.
 * LEFT/RIGHT turn the carousel (round: after the last category comes the first),
 * DOWN/UP hand the keys to the areas of the selected category (from the first or
 * from the last area). The areas hand them back through GameScreen.onFocusGained().
 */
public class CategoryScreen extends InputHandler {
    private static String barPath = "/category/categorybar.png";
    private static String highlightPath = "/category/categorybar-highlight.png";
    private static String selectorPath = "/category/square-highlight.png";

    /** the carousel has the keys */
    boolean highlighted = true;
    /** menu screens in front of the main screen */
    private int covered;
    Bitmap selectorImage;
    Bitmap highlightImage;
    AnimatedSprite bar;
    AnimatedSprite highlight;
    AnimatedSprite selector;
    AnimatedSprite leftArrow;
    AnimatedSprite rightArrow;
    /** the visible icons and one more at each end; the selected one is at centerIndex */
    ImageSprite[] items;
    int centerIndex;
    /** carousel turns running */
    int lockCount;
    private MoveAnimation arrowMove;
    private final Object scrollKey = new Object();

    public CategoryScreen() {
        setHandler(new KeyHandler(this));
    }

    public void initResources() {
        this.bar = new AnimatedSprite();
        this.highlight = new AnimatedSprite();
        this.selector = new AnimatedSprite();
        this.leftArrow = new AnimatedSprite();
        this.rightArrow = new AnimatedSprite();
        this.layout();
    }

    /** The vertical centre of the carousel: the band below the status bar. */
    private static int getCenterY() {
        // Measured from the screen centre, as sprite offsets are. A screen 320 high with header 20
        // and carousel 60 gives -160 + 20 + 30 = -110.
        return -GameObject.halfScreenHeight + Resources.getInstance().getDimension(SettingsRegistry.HEADER_HEIGHT)
                + Resources.getInstance().getDimension(SettingsRegistry.CAROUSEL_HEIGHT) / 2;
    }

    private void layout() {
        int y = getCenterY();
        this.bar.setFrame(Resources.getInstance().loadImage(barPath, this.bar.getCurrentFrame()));
        // Offsets are shifted into fixed point with 8 fraction bits.
        this.bar.setOffset(0, y << 8);
        // Each child is removed before it is added, so a layout rerun from refresh() never adds it
        // twice.
        this.removeChild(this.bar);
        this.add(this.bar);
        this.highlightImage = Resources.getInstance().loadImage(highlightPath, this.highlightImage);
        this.highlight.setFrame(this.highlightImage);
        this.highlight.setOffset(0, y << 8);
        this.highlight.setVisible(this.highlighted);
        this.removeChild(this.highlight);
        this.add(this.highlight);
        this.buildItems();
        this.selectorImage = Resources.getInstance().loadImage(selectorPath, this.selectorImage);
        this.selector.setFrame(this.selectorImage);
        this.selector.setOffset(0, y << 8);
        this.selector.setVisible(this.highlighted);
        this.removeChild(this.selector);
        this.add(this.selector);
        int arrowX = Resources.getInstance().getMetric(15) / 2;
        this.leftArrow.setFrame(TitleBar.ARROW_LEFT_IMAGES[0]);
        // 288 is 0x100 | 0x20: vertically centred with its right edge at the position, so the
        // arrow sits left of the icon strip.
        this.leftArrow.setAnchor(288);
        this.leftArrow.setOffset(-arrowX << 8, y << 8);
        this.rightArrow.setFrame(TitleBar.ARROW_RIGHT_IMAGES[0]);
        // Of the anchor bits the sprite reads, 272 sets only 0x100: vertically centred with its
        // left edge at the position, just right of the strip.
        this.rightArrow.setAnchor(272);
        this.rightArrow.setOffset(arrowX << 8, y << 8);
        this.removeChild(this.leftArrow);
        this.add(this.leftArrow);
        this.removeChild(this.rightArrow);
        this.add(this.rightArrow);
        // Until layout has run this stays null, and animateOut does nothing.
        this.arrowMove = new MoveAnimation(this, -arrowX, arrowX);
        this.positionItems(0);
        this.refreshCenter();
    }

    private void buildItems() {
        Playlist playlist = MainController.getInstance().getPlaylist();
        int step = Resources.getInstance().getMetric(12) + Resources.getInstance().getMetric(14);
        // The visible icons plus one at each end: a strip 200 wide with step 50 gives 6. A step of
        // 0 or less falls back to 3 and avoids dividing by zero.
        int count = step > 0 ? Resources.getInstance().getMetric(15) / step + 2 : 3;
        Rect itemArea = new Rect((GameObject.screenWidth - Resources.getInstance().getMetric(15)) / 2, Resources.getInstance().getDimension(SettingsRegistry.HEADER_HEIGHT),
                Resources.getInstance().getMetric(15), Resources.getInstance().getDimension(SettingsRegistry.CAROUSEL_HEIGHT));
        if (this.items != null) {
            // The old icons leave the screen before the array is replaced.
            for (int i = 0; i < this.items.length; ++i) {
                this.removeChild(this.items[i]);
            }
        }
        this.items = new ImageSprite[count];
        // With 6 icons, the selected one is index 3.
        this.centerIndex = count / 2;
        for (int i = 0; i < count; ++i) {
            this.items[i] = new ItemView(playlist.getEntryImage(playlist.getSelectedIndex() + i - this.centerIndex), itemArea);
            this.add(this.items[i]);
        }
    }

    public void refresh() {
        // Reloads the images and rebuilds the icons before the base refresh.
        this.layout();
        super.refresh();
    }

    /**
     * Places the icons, shifted by offset pixels (a turn in progress: the icons
     * slide towards their rest place, offset 0).
     */
    public void positionItems(int offset) {
        Playlist playlist = MainController.getInstance().getPlaylist();
        int step = Resources.getInstance().getMetric(12) + Resources.getInstance().getMetric(14);
        int y = getCenterY();
        int selected = playlist.getSelectedIndex();
        for (int i = 0; i < this.items.length; ++i) {
            int entryIndex = selected + i - this.centerIndex;
            // The shift binds after +, giving ((i - centerIndex) * step + offset) << 8. The icon
            // right of centre, with step 50 and offset -10, sits at 40 px.
            this.items[i].setOffset((i - this.centerIndex) * step + offset << 8, y << 8);
            this.items[i].setContent(playlist.getEntryImage(entryIndex));
            this.items[i].setImage(EntryFormatter.getIcon(entryIndex));
        }
    }

    /** Shows the selected category's icon at its selected size. */
    private void refreshCenter() {
        Playlist playlist = MainController.getInstance().getPlaylist();
        EntryFormatter.sizeToIcon(this.items[this.centerIndex].getContent(), playlist.getSelectedIndex());
    }

    /** Turns the carousel to the next (forward) or the previous category. */
    void turn(boolean forward) {
        // A turn still running is stopped before the playlist moves.
        this.getActionQueue().stopAndRemove(this.scrollKey);
        this.stopScrolling();
        MainController.getInstance().getPlaylist().move(forward);
        // Counted per turn; scrollTo counts it down, never below 0.
        this.lockCount++;
        // Keyed by scrollKey so that the next turn can stop it.
        this.getActionQueue().addAttached(new MenuScroller(forward, this), this.scrollKey);
        this.animateOut();
    }

    /** The turn is over: the carousel rests at offset. */
    public void scrollTo(int offset) {
        if (this.lockCount > 0) {
            this.lockCount--;
        }
        this.positionItems(offset);
    }

    /** Stops the growing of the selected icon. */
    public void stopScrolling() {
        // The growing is queued with this screen as its key.
        this.getActionQueue().stopAndRemove(this);
    }

    /** LEFT: the previous category. */
    public void previousCategory() {
        this.turn(false);
    }

    /** RIGHT: the next category. */
    public void nextCategory() {
        this.turn(true);
    }

    /** DOWN: the keys go to the areas, from the first one. */
    public void enterFirstArea() {
        GameScreen screen = MainController.getInstance().getMainScreen();
        this.leave(screen);
        screen.moveToFirst();
        screen.activate(true);
    }

    /** UP: the keys go to the areas, from the last one. */
    public void enterLastArea() {
        GameScreen screen = MainController.getInstance().getMainScreen();
        this.leave(screen);
        screen.moveToLast();
        screen.activate(true);
    }

    private void leave(GameScreen screen) {
        // The carousel gives up the highlight and the root before the areas take the focus.
        this.setHighlighted(false);
        GameObject.setRootScreen(screen);
        KeyState.getInstance().setAllSuppressed();
    }

    public boolean isHighlighted() {
        // False while any menu screen covers the main screen, even when highlighted.
        return this.highlighted && this.covered == 0;
    }

    /** A menu screen leaves (true) or comes in front of (false) the main screen. */
    public void setActive(boolean active) {
        if (!active) {
            // Counts nested menus: two in front need two setActive(true) calls, and extra calls
            // stop at 0.
            this.covered++;
        } else if (this.covered > 0) {
            this.covered--;
        }
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        // Highlight and selector show only while the carousel has the keys.
        this.highlight.setVisible(highlighted);
        this.selector.setVisible(highlighted);
    }

    /** The screen that takes the keys while the carousel is selected. */
    public GameObject getBackingScreen() {
        return this;
    }

    /** Shows the carousel as the given layer over the main screen. */
    public void showAsLayer(int layer) {
        this.start();
        this.setPriority(layer);
    }

    /** Moves the arrows out and back: the carousel can be turned. */
    public void animateOut() {
        // LabeledCategoryScreen has no arrows
        if (this.arrowMove != null) {
            this.arrowMove.play(400);
        }
    }

    public void onShow() {
        this.highlight.setVisible(this.highlighted);
    }

    public void update() {
        // Advances the actions queued on this screen, such as turns and growing.
        this.getActionQueue().updateNow();
    }

    public void onActivate() {
    }

    public void onDeactivate() {
    }

    public void onDestroy() {
    }
}
