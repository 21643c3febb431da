package unnamed;

public class LabeledCategoryScreen extends CategoryScreen {
    int selectedIndex;
    LabelItem label;
    Bitmap backgroundImage;
    AnimatedSprite backgroundBar;
    DefaultKeyHandler inputListener;
    private static String squareHighlightPath = "/category/square-highlight.png";
    private static String categoryBarPath = "/category/categorybar.png";
    private static String categoryBarHighlightPath = "/category/categorybar-highlight.png";
    private static String backgroundPath = "/category/background_cb.png";
    int visibleCount;
    int bufferCount;
    int[] imageIndexes;
    int focusedIndex = -1;

    public void initResources() {
        // The selector image and the label must exist before layout, which places them;
        // fadeTo(false) then hides the label.
        this.addHandler(this.inputListener = new DefaultKeyHandler(this));
        this.highlighted = true;
        this.selectorImage = Resources.getInstance().loadImage(squareHighlightPath, this.selectorImage);
        this.bar = new AnimatedSprite();
        this.highlight = new AnimatedSprite();
        this.highlight.setVisible(false);
        this.backgroundBar = new AnimatedSprite();
        this.label = new LabelItem(this.createLabel("N/A"));
        this.selector = new AnimatedSprite();
        this.layout();
        this.fadeTo(false);
    }

    private void layout() {
        this.bar.setFrame(Resources.getInstance().loadImage(categoryBarPath, this.bar.getCurrentFrame()));
        this.bar.setAnchor(136);
        // << binds after + and -, so the whole sum is shifted, e.g. (120 - 10 - 20 + 5 - 1) << 8 =
        // 94 << 8 = 24064.
        this.bar.setOffset(0, GameObject.halfScreenHeight - Resources.getInstance().getMetric(3) - Resources.getInstance().getMetric(7) + Resources.getInstance().getMetric(4) - 1 << 8);
        // Removing before adding keeps each sprite in the children once when layout runs again
        // from refresh, and puts it last in the children.
        this.removeChild(this.bar);
        this.add(this.bar);
        this.highlightImage = Resources.getInstance().loadImage(categoryBarHighlightPath, this.highlightImage);
        this.highlight.setFrame(this.highlightImage);
        this.highlight.setAnchor(136);
        // Same y as the bar; only the order of the terms differs.
        this.highlight.setOffset(0, GameObject.halfScreenHeight - Resources.getInstance().getMetric(7) - Resources.getInstance().getMetric(3) + Resources.getInstance().getMetric(4) - 1 << 8);
        this.removeChild(this.highlight);
        this.add(this.highlight);
        this.backgroundImage = Resources.getInstance().loadImage(backgroundPath, this.backgroundImage);
        this.backgroundBar.setFrame(this.backgroundImage);
        this.backgroundBar.setAnchor(136);
        // The background bar and the label share this y.
        this.backgroundBar.setOffset(0, GameObject.halfScreenHeight - Resources.getInstance().getMetric(7) - 2 * Resources.getInstance().getMetric(3) + Resources.getInstance().getMetric(4) + 19 << 8);
        this.removeChild(this.backgroundBar);
        this.add(this.backgroundBar);
        this.label.setAnchor(136);
        this.label.setOffset(0, GameObject.halfScreenHeight - Resources.getInstance().getMetric(7) - 2 * Resources.getInstance().getMetric(3) + Resources.getInstance().getMetric(4) + 19 << 8);
        this.removeChild(this.label);
        this.add(this.label);
        this.selector.setFrame(this.selectorImage);
        this.selector.setAnchor(136);
        this.selector.setOffset(-3, GameObject.halfScreenHeight - Resources.getInstance().getMetric(7) - this.selector.getHeight() + Resources.getInstance().getMetric(6) - 1 << 8);
        this.removeChild(this.selector);
        this.add(this.selector);
        this.buildCarousel();
        this.refreshCenter();
        this.positionItems(0);
    }

    public void refresh() {
        // Lays out again, refreshes only the visible children, then hides the label and the
        // background bar.
        this.layout();

        for(int index = 0; index < this.children.size(); ++index) {
            if (((ScreenItem)this.children.elementAt(index)).isVisible()) {
                ((ScreenItem)this.children.elementAt(index)).refresh();
            }
        }

        this.setHighlight(false);
    }

    private void buildCarousel() {
        // The number of item slots that fit across the area, e.g. 200 / (40 + 10) = 5. Two more
        // slots (7, centre 3) give one spare on each side.
        this.visibleCount = Resources.getInstance().getMetric(15) / (Resources.getInstance().getMetric(12) + Resources.getInstance().getMetric(14));
        this.bufferCount = this.visibleCount + 2;
        this.imageIndexes = new int[this.bufferCount];
        Playlist playlist = MainController.getInstance().getPlaylist();
        Rect itemArea = new Rect((GameObject.screenWidth - Resources.getInstance().getMetric(15)) / 2, Resources.getInstance().getMetric(0) - Resources.getInstance().getMetric(7) - Resources.getInstance().getMetric(3) - 1, Resources.getInstance().getMetric(15), Resources.getInstance().getMetric(3));
        // The old items are taken out of the children before the array is replaced.
        if (this.items != null) {
            for(int index = 0; index < this.items.length; ++index) {
                this.removeChild(this.items[index]);
            }
        }

        this.items = new ImageSprite[this.bufferCount];
        this.centerIndex = this.bufferCount / 2;
        this.selectedIndex = this.centerIndex;

        for(int index = 0; index < this.bufferCount; ++index) {
            int entryIndex = playlist.getSelectedIndex() + index - this.centerIndex;
            this.items[index] = new ItemView(playlist.getEntryImage(entryIndex), itemArea);
            this.add(this.items[index]);
            int imageIndex = 0;
            // Java's % keeps the sign, so -3 % 5 = -3, and adding 5 gives 2. With no entries, % is
            // skipped (no division by zero) and the index stays 0.
            if (playlist.getCount() != 0 && (imageIndex = entryIndex % playlist.getCount()) < 0) {
                imageIndex += playlist.getCount();
            }

            this.imageIndexes[index] = imageIndex;
        }

    }

    private TextBox createLabel(String text) {
        TextBox textBox = new TextBox(200, 20);
        textBox.setFont(GameObject.plainLargeFont);
        // -1 sets every colour bit.
        textBox.setTextColor(-1);
        textBox.setAdvancing(false);
        textBox.setInsetLeft(Resources.getInstance().getMetric(5));
        // Centres the font down the 20-pixel box: with a 14-pixel font, 10 - 7 = 3.
        textBox.setInsetTop(textBox.getHeight() / 2 - GameObject.plainLargeFont.getHeight() / 2);
        textBox.addText(text, 10);
        return textBox;
    }

    public void onActivate() {
        this.selector.setVisible(false);
    }

    public void onShow() {
        super.onShow();
        this.highlight.setVisible(true);
        // The selector is shown and animateOut runs only when lockCount is 0.
        if (this.lockCount == 0) {
            this.selector.setVisible(true);
            this.animateOut();
        }

        this.positionItems(0);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void fadeTo(boolean visible) {
        // 250 is passed as the duration.
        this.animate(visible, 250);
    }

    public void animate(boolean visible, int duration) {
        // Showing makes the label and bar visible at once and fades the bar in. Hiding hides the
        // label at once, but the bar stays visible through its fade out.
        if (visible) {
            this.setHighlight(visible);
            this.backgroundBar.setAnimation(new Animation(null, this.backgroundImage, duration));
        } else {
            this.backgroundBar.setAnimation(new Animation(this.backgroundImage, null, duration));
            this.label.setVisible(visible);
        }

    }

    public void setHighlight(boolean visible) {
        this.label.setVisible(visible);
        this.backgroundBar.setVisible(visible);
    }

    public Sprite getItemAt(int index) {
        // Without content, a new ScalableImage of the icon at its own size is returned, but it is
        // not stored in the item. When there is neither content nor icon, null is returned.
        Sprite content = this.items[index].getContent();
        if (content == null) {
            Bitmap icon;
            if ((icon = MainController.getInstance().getPlaylist().getSelectedIcon(this.imageIndexes[index])) != null) {
                ScalableImage image;
                (image = new ScalableImage(icon)).setSize(icon.getWidth(), icon.getHeight());
                return image;
            }
        }

        return content;
    }

    private void refreshCenter() {
        Sprite content = this.getItemAt(this.selectedIndex);
        // Only here is the built content put into the selected item.
        EntryFormatter.sizeToIcon(content, this.imageIndexes[this.selectedIndex]);
        ImageSprite item = this.items[this.selectedIndex];
        item.setContent(content);
    }

    public void updateSelection() {
        this.refreshCenter();
    }

    public void positionItems(int offset) {
        Playlist playlist = MainController.getInstance().getPlaylist();
        int count = playlist.getCount();
        int y = GameObject.halfScreenHeight - Resources.getInstance().getMetric(7) - Resources.getInstance().getMetric(8);
        // The first slot starts one step left of the area's left half-width, corrected by metric
        // 13.
        int x = -(Resources.getInstance().getMetric(15) / 2 + (Resources.getInstance().getMetric(12) + Resources.getInstance().getMetric(14)) - Resources.getInstance().getMetric(13));
        int step = Resources.getInstance().getMetric(12) + Resources.getInstance().getMetric(14);
        int shift = 0;
        int selected = playlist.getSelectedIndex();
        int remainder = offset;
        // Whole steps shift the entries and the rest moves the sprites, e.g. step 50, offset 120
        // gives shift 2 and remainder 20. An offset of exactly one step is not folded.
        if (Math.abs(remainder) > step) {
            shift = remainder / step;
            remainder %= step;
        }

        for(int index = 0; index < this.items.length; ++index) {
            this.items[index].setOffset(x + remainder << 8, y << 8);
            x += step;
            // With no entries the sprites are still moved, but their content and indexes are left
            // as they were.
            if (count != 0) {
                // A positive offset moves toward earlier entries.
                int entryIndex = selected - shift + index - this.centerIndex;
                this.items[index].setContent(playlist.getEntryImage(entryIndex));
                this.items[index].setImage(EntryFormatter.getIcon(entryIndex));
                int imageIndex = entryIndex % count;
                if (imageIndex < 0) {
                    imageIndex += count;
                }

                this.imageIndexes[index] = imageIndex;
            }
        }

    }
}
