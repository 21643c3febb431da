/*
 * Lays out a vertical menu of TitleBar items built from a MenuItem's entries, with one selected
 * item expanded and the rest collapsed. The space for the menu is the screen height minus header,
 * carousel and footer. remainingHeight is what is left of it after subtracting each item's height,
 * and that space goes to the expanded item and its page list. moveNext and movePrevious shift the
 * selection, animate the collapse and expand, and queue a SlideTransition on the parent's
 * scheduler. The item source's action is logged to the tracker the first time a PageSelector is
 * reached with expansion.
 */
package unnamed;

import java.util.Vector;

public final class MenuPanel extends Container {
    /**
     * Static, so one value is shared by every panel; it is recomputed by both layoutItems and
     * relayout.
     */
    public static int availableHeight;
    TitleBar[] items;
    int selectedIndex;
    /**
     * Space left after every item's height is subtracted from availableHeight; it sets where
     * expanded items sit and how tall page lists are.
     */
    int remainingHeight;
    MenuItem itemSource;
    /**
     * Ensures the item source's action is logged at most once for each panel.
     */
    private boolean unlockShown = false;
    private static String[] titleBarImages = new String[]{"/titlebar/pink_vertical_movement_up.png", "/titlebar/pink_vertical_movement_down.png"};

    public int getRemainingHeight()
    {
        return this.remainingHeight;
    }

    /**
     * Builds from the first item and page 0, then calls two hooks that are empty here.
     */
    public void setItemSource(MenuItem item)
    {
        layoutItems(item, 0, 0);
        onBeforeLayout();
        onLayoutFinished();
    }

    private void onBeforeLayout()
    {
    }

    private void layoutItems(MenuItem itemSource, int selectedIndex, int pageIndex)
    {
        this.itemSource = itemSource;

        if (itemSource != null) {
            Vector itemList = itemSource.getItems();
            int yOffset = 0;
            // Example: screen height 320, header 40, carousel 30 and footer 20 give 230.
            availableHeight = GameObject.screenHeight - Resources.getInstance().getSettingValue(SettingsRegistry.HEADER_HEIGHT) - Resources.getInstance().getSettingValue(SettingsRegistry.CAROUSEL_HEIGHT) - Resources.getInstance().getSettingValue(SettingsRegistry.FOOTER_HEIGHT);

            // yOffset starts at the header's bottom, measured from the screen center; the carousel
            // is skipped as well unless FLAG_GAMMA is set. Example: half height 160, header 40 and
            // carousel 30 give -90, or -120 with the flag.
            if (!Resources.getInstance().isFlagEnabled(SettingsRegistry.FLAG_GAMMA))
                yOffset = -GameObject.halfScreenHeight + Resources.getInstance().getSettingValue(SettingsRegistry.HEADER_HEIGHT) + Resources.getInstance().getSettingValue(SettingsRegistry.CAROUSEL_HEIGHT);
            else
                yOffset = -GameObject.halfScreenHeight + Resources.getInstance().getSettingValue(SettingsRegistry.HEADER_HEIGHT);

            // A requested index outside the list falls back to 0.
            this.selectedIndex = 0;
            // Old children are removed before the new items are added, so a repeated layout does
            // not leave duplicates.
            this.removeAll();
            if (itemList != null) {
                int listSize = itemList.size();
                if (selectedIndex >= 0 && selectedIndex < listSize)
                    this.selectedIndex = selectedIndex;

                if (listSize > 0) {
                    this.items = new TitleBar[listSize];
                    this.remainingHeight = availableHeight;

                    for (int i = 0; i < listSize; i++) {
                        MenuEntry entry = (MenuEntry)itemList.elementAt(i);
                        // Type 0 is a search field built from a URL and area, 1 a PageSelector, 3
                        // a search field with a prefix, and 2 or any other value a plain TitleBar.
                        switch (entry.getType())
                        {
                            case 0:
                                this.items[i] = SearchField.create(entry.getUrl(), entry.getColorScheme(), entry.getIcon(), entry.getAreaId(), i);
                                break;
                            case 1:
                                this.items[i] = new PageSelector(this, entry, i);
                                break;
                            case 3:
                                this.items[i] = SearchField.create(entry.getColorScheme(), i, entry.getPrefix());
                                break;
                            case 2:
                            default:
                                this.items[i] = new TitleBar();
                        }
                        // Example: 230 available with three items 30 high each leaves 140.
                        remainingHeight -= this.items[i].getHeight();
                    }
                    int itemCount = this.items.length;
                    for (int i = 0; i < itemCount; i++) {
                        // Every item except the selected one is collapsed, with one exception:
                        // when the selected item is a SearchField, the nearest PageSelector above
                        // it also stays expanded. Example: for [PageSelector, TitleBar,
                        // SearchField] with index 2 selected, item 0 stays open and item 1
                        // collapses.
                        boolean collapsed = i != this.selectedIndex;
                        if (collapsed && this.items[this.selectedIndex] instanceof SearchField && !(this.items[i] instanceof SearchField)) {
                            for (int j = this.selectedIndex - 1; j >= 0; j--) {
                                if (this.items[j] instanceof PageSelector) {
                                    if (j == i) {
                                        collapsed = false;
                                    }
                                    break;
                                }
                            }

                        }
                        this.items[i].setCollapsed(collapsed);

                        // An expanded item is placed at remainingHeight plus its own height (140 +
                        // 30 = 170 in the example above); a collapsed one at its background
                        // height.
                        int yPos = !collapsed ? this.remainingHeight + this.items[i].getHeight() : this.items[i].getBackgroundHeight();
                        this.items[i].setPosition(GameObject.screenWidth, yPos);
                        // Offsets are passed multiplied by 256 (shifted left by 8); x is minus
                        // half the screen width.
                        this.items[i].setOffset(-GameObject.halfScreenWidth << 8, yOffset << 8);

                        if (this.items[i] instanceof PageSelector) {
                            PageSelector pageSelector = (PageSelector)this.items[i];
                            // The page list gets the full screen width and the expanded space
                            // (remainingHeight plus background height); only an expanded selector
                            // jumps to pageIndex.
                            pageSelector.setPageList(new ImageLoader(pageSelector.getHints(), pageSelector.getLabels(), new Dimension(GameObject.screenWidth, this.remainingHeight + pageSelector.getBackgroundHeight()), true));
                            if (!collapsed)
                                pageSelector.setPageIndex(pageIndex);
                        }
                        // Items are stacked downward, each starting where the previous one's
                        // height ends.
                        yOffset += this.items[i].getHeight();
                        add(this.items[i]);
                    }
                }
            }
        }
    }

    /**
     * Recomputes sizes and positions for the existing items without rebuilding them. Each item is
     * refreshed before its height is subtracted, because the heights are read after the refresh. A
     * disabled item is placed at its height. A PageSelector is resized through onTouch instead of
     * getting a new page list.
     */
    public void relayout() {
        if (this.items != null) {
            int pageIndex = 0;
            int yOffset = 0;
            availableHeight = GameObject.screenHeight - Resources.getInstance().getSettingValue(SettingsRegistry.HEADER_HEIGHT) - Resources.getInstance().getSettingValue(SettingsRegistry.CAROUSEL_HEIGHT) - Resources.getInstance().getSettingValue(SettingsRegistry.FOOTER_HEIGHT);

            if (!Resources.getInstance().isFlagEnabled(SettingsRegistry.FLAG_GAMMA))
                yOffset = -GameObject.halfScreenHeight + Resources.getInstance().getSettingValue(SettingsRegistry.HEADER_HEIGHT) + Resources.getInstance().getSettingValue(SettingsRegistry.CAROUSEL_HEIGHT);
            else {
                yOffset = -GameObject.halfScreenHeight + Resources.getInstance().getSettingValue(SettingsRegistry.HEADER_HEIGHT);
            }

            if (this.items.length > 0) {
                this.remainingHeight = availableHeight;
                for (int i = 0; i < this.items.length; i++) {
                    if (this.items[i] != null) {
                        this.items[i].refresh();
                        this.remainingHeight -= this.items[i].getHeight();
                    }
                }
                for (int i = 0; i < this.items.length; i++) {
                    if (this.items[i] != null) {
                        int yPos;
                        if (this.items[i].isEnabled()) {
                            if (this.items[i].isCollapsed())
                                yPos = this.items[i].getBackgroundHeight();
                            else
                                yPos = this.remainingHeight + this.items[i].getHeight();
                        }
                        else {
                            yPos = this.items[i].getHeight();
                        }
                        this.items[i].setPosition(GameObject.screenWidth, yPos);
                        this.items[i].setOffset(-GameObject.halfScreenWidth << 8, yOffset << 8);

                        this.items[i].setAnchor(0, 0);
                        if (this.items[i] instanceof PageSelector) {
                            PageSelector pageSelector = (PageSelector)this.items[i];
                            pageSelector.onTouch(new Dimension(GameObject.screenWidth, this.remainingHeight + pageSelector.getBackgroundHeight()));
                        }
                        yOffset += this.items[i].getHeight();
                    }
                }
            }
        }
    }

    public void focusSelected() {
        // Activates the selected item if one exists.
        if ((this.items != null) && (this.items[this.selectedIndex] != null)) {
            this.items[this.selectedIndex].setActive(true);
        }
        if ((this.items != null) && (this.items[this.selectedIndex] == null));
    }

    public void clearCurrentFocus()
    {
        setCurrentFocus(false);
    }

    /**
     * Needs items with a non-null entry at selectedIndex; it does nothing when items is null.
     */
    public void setCurrentFocus(boolean sound)
    {
        if (this.items != null)
            this.items[this.selectedIndex].onActivate(false, sound);
    }

    public boolean moveNext()
    {
        return moveNext(true);
    }

    public boolean moveNext(boolean expand)
    {
        return moveNext(expand, -1);
    }

    /**
     * Moves the selection down by one. The previous item collapses, the next receives
     * onExpand(true) and animates open only when expand is set. A slide is queued only when both
     * items are enabled. Any transition already attached to this panel is stopped first, so only
     * one runs. Returns false after a move; at the last item it calls notifyBoundary and returns
     * true. The parent must be a GameObject.
     */
    public synchronized boolean moveNext(boolean expand, int id) {
        if (this.selectedIndex < this.items.length - 1) {
            TitleBar prevItem = this.items[this.selectedIndex];
            this.selectedIndex += 1;
            TitleBar nextItem = this.items[this.selectedIndex];

            prevItem.animateExpand(false);
            nextItem.onExpand(true);

            if (expand) {
                nextItem.animateExpand(true);
            }

            if ((nextItem.isEnabled()) && (prevItem.isEnabled())) {
                Scheduler scheduler = ((GameObject)getParent()).getActionQueue();
                scheduler.stopAndRemove(this);
                if (id < 0)
                    scheduler.addAttached(new SlideTransition(prevItem, nextItem, this.remainingHeight + prevItem.getBackgroundHeight(), true, this), this);
                else
                    scheduler.addAttached(new SlideTransition(prevItem, nextItem, this.remainingHeight + prevItem.getBackgroundHeight(), true, this, id), this);
            }
            return false;
        }
        notifyBoundary(false);
        return true;
    }

    public boolean movePrevious()
    {
        return movePrevious(true);
    }

    public boolean movePrevious(boolean expand)
    {
        return movePrevious(expand, -1);
    }

    /**
     * Mirror of moveNext with direction false. Expanding into a PageSelector also triggers the
     * one-time tracker log.
     */
    public synchronized boolean movePrevious(boolean expand, int id)
    {

        if (this.selectedIndex > 0) {
            TitleBar prevItem = this.items[this.selectedIndex];
            this.selectedIndex -= 1;
            TitleBar nextItem = this.items[this.selectedIndex];

            prevItem.animateExpand(false);
            nextItem.onExpand(false);

            if (expand) {
                nextItem.animateExpand(true);
            }
            if ((expand) && ((nextItem instanceof PageSelector)) && (!this.unlockShown)) {
                this.unlockShown = true;
                ServiceRegistry.getInstance().getPortalService().getTracker().logAction(this.itemSource.getAction());
            }
            if ((nextItem.isEnabled()) && (prevItem.isEnabled())) {
                Scheduler scheduler = ((GameObject)getParent()).getActionQueue();
                scheduler.stopAndRemove(this);

                if (id < 0)
                    scheduler.addAttached(new SlideTransition(prevItem, nextItem, this.remainingHeight + prevItem.getBackgroundHeight(), false, this), this);
                else
                    scheduler.addAttached(new SlideTransition(prevItem, nextItem, this.remainingHeight + prevItem.getBackgroundHeight(), false, this, id), this);
            }
            else if ((this.selectedIndex > 0) && (!prevItem.isEnabled()) && (nextItem.isEnabled()) && (nextItem.isCollapsed())) {
                TitleBar beforePrev = this.items[(this.selectedIndex - 1)];
                if ((beforePrev.isEnabled()) && (!beforePrev.isCollapsed())) {
                    Scheduler scheduler = ((GameObject)getParent()).getActionQueue();
                    scheduler.stopAndRemove(this);
                    if (id < 0)
                        scheduler.addAttached(new SlideTransition(this.items[(this.selectedIndex - 1)], nextItem, this.remainingHeight + this.items[(this.selectedIndex - 1)].getBackgroundHeight(), true, this), this);
                    else
                        scheduler.addAttached(new SlideTransition(this.items[(this.selectedIndex - 1)], nextItem, this.remainingHeight + this.items[(this.selectedIndex - 1)].getBackgroundHeight(), true, this, id), this);
                }
            }
            return false;
        }
        notifyBoundary(false);
        return true;
    }

    public TitleBar getCurrentItem()
    {
        if (this.items != null)
            return this.items[this.selectedIndex];
        return null;
    }

    public void notifyBoundary(boolean sound)
    {
        // The argument is passed on as activateCurrent's action flag, and sound is always false.
        activateCurrent(sound, false);
    }

    public void activateCurrent(boolean action, boolean sound)
    {
        // Bounds and null checks make this a no-op for an empty panel or an invalid index.
        if ((this.items != null) && (this.selectedIndex > -1) && (this.selectedIndex < this.items.length) && (this.items[this.selectedIndex] != null)) {
            if ((action) && ((this.items[this.selectedIndex] instanceof PageSelector)) && (!this.unlockShown)) {
                this.unlockShown = true;
                ServiceRegistry.getInstance().getPortalService().getTracker().logAction(this.itemSource.getAction());
            }
            this.items[this.selectedIndex].animateExpanded(action, sound);
        }
    }

    public boolean isAtLast()
    {
        // True only when the last item is selected and that item reports it is at its bottom.
        return (this.items != null) && (this.items[this.selectedIndex].isAtBottom()) && (this.selectedIndex + 1 == this.items.length);
    }

    public boolean isAtFirst()
    {
        // True only when the first item is selected and that item reports it is at its top.
        return (this.items != null) && (this.items[this.selectedIndex].isAtTop()) && (this.selectedIndex == 0);
    }

    public void onLayoutFinished()
    {
    }

    public void paint(RenderSink painter) {
        super.paint(painter);
    }
}
