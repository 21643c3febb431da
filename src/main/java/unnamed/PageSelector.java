/*
 * A title-bar section that shows one page of an ImageLoader at a time and pages through them.
 * navigateBy moves pageIndex with wraparound, keeps the outgoing page in pendingItem, and queues
 * animation and page-turn actions on the main screen's action queue under the lock key. Queuing
 * under that key first stops any turn still queued. paint draws the outgoing and current pages
 * clipped to the section, then the "n/count" label; when collapsed it finishes the transition
 * instead. Activating with a positive browsing period starts a keyed ConfirmDialogHandler, and key
 * input goes through the SliderKeyController built in the constructor.
 */
package unnamed;

public class PageSelector extends TitleBar {

    /**
     * Identity key for the page-turn action in the action queue; find and stopAndRemove with it
     * cancel an unfinished turn.
     */
    private Object lock = new Object();

    private static String alarmKeyPrefix = "browsingPeriod";

    private int scrollY = 0;
    ImageLoader pageList = null;
    ListPanel currentItem;
    ListPanel pendingItem;
    FontMetrics labelFont;

    private String pageLabel = XmlConstants.emptyString;  // generated from page count and index

    protected int pageIndex;
    int slot;
    /**
     * Built as "browsingPeriod" plus the slot, for example "browsingPeriod2", so each slot's timed
     * action has its own queue key.
     */
    String alarmKey;
    boolean alarmActive = false;
    boolean useDefaultColor = false;
    boolean wrapEnabled;
    /**
     * Set once paint has told the current page which content is loading; cleared by
     * finishTransition, so the notice is sent once per transition.
     */
    boolean needsRepaint = false;
    Rect clip;

    MenuEntry pageData;
    private final KeyPredicate listener;

    private static String minusSign = "-";
    private static String slashSeparator = "/";

    public PageSelector(final MenuPanel menuPanel, MenuEntry pageData, int slot)
    {
        this.pageData = pageData;
        this.parent = menuPanel;
        title = pageData.getTitle();
        super.selectedIndex = -1;
        super.color = ColorPalette.getColor(pageData.getColorScheme(), slot);
        this.slot = slot;
        // Needs pageData and slot assigned above, because it derives the background from both.
        this.reloadPageData();
        this.alarmKey = new StringBuffer().append(alarmKeyPrefix).append(slot).toString();
        this.labelFont = AppManager.getInstance().getFontFactory().createFont(2, 256, 128);

        clip = new Rect();
        this.wrapEnabled = true;
        this.listener = new SliderKeyController(this);
    }

    public void refresh() {
        this.reloadPageData();
    }

    private void reloadPageData()
    {
        // The frame style cycles over three values by slot, so slot 4 uses style 1. If the
        // scheme-specific image fails to load, the default frame for that style is used instead.
        int style = this.slot % 3;
        background = Resources.getInstance().loadImage(TitleBar.getTitlebarFrame(this.pageData.getColorScheme(), style), background);
        if (background == null) {
            background = Resources.getInstance().loadImage(TitleBar.TITLEBAR_FRAMES[style], background);
        }
        this.setHeight(getBackgroundHeight());
        if (background != null) {
            // Pages are drawn this far below screenY, so they start under the title-bar image.
            scrollY = background.getHeight();
        }
    }

    /**
     * Passes the dimension to the page list as its viewport and lays it out again; does nothing
     * before setPageList.
     */
    public void onTouch(final Dimension dimension) {
        if (pageList != null) {
            pageList.setViewport(dimension);
            pageList.relayout();
        }
    }

    public void setPageList(final ImageLoader pageList) {
        this.pageList = pageList;
        // Arrows are shown only with more than one page. pageList must not be null here.
        showArrows = this.pageList.getPageCount() > 1;
        updateLabel();
    }

    /**
     * When focusing a non-empty page whose focused child is missing or hidden, it focuses the
     * first child if wrapping or the FOCUS_FIRST_ITEM setting is on, else the last. Example: 5
     * children with both off gives index 4.
     */
    private void setItemFocus(final ListPanel item, final boolean focus) {
        if (item != null)
        {
            item.setFocused(focus);
            if (focus && item.getItems().size() > 0)
            {
                if (item.getFocusedItem() == null || !item.getFocusedItem().isVisible() )
                {
                    item.focusItem( (wrapEnabled || Resources.getInstance().isEnabled(SettingsRegistry.FOCUS_FIRST_ITEM) ) ? 0 : item.getItems().size() -1 );
                }
            }
        }
    }

    public void clearCurrent() {
        this.pendingItem = null;
    }

    /**
     * Acts only for non-instant changes with a positive browsing period. Activation restarts the
     * keyed ConfirmDialogHandler with the period plus 1000, and deactivation stops it. alarmActive
     * records the state either way.
     */
    public void onActivate(final boolean active, final boolean instant) {
        if (!instant && pageData.getBrowsingPeriod() > 0) {
            if (active)
            {
                if ( MainController.getInstance().getMainScreen().getActionQueue().find(alarmKey) != null )
                {
                        MainController.getInstance().getMainScreen().getActionQueue().stopAndRemove(alarmKey);
                }
                MainController.getInstance().getMainScreen().getActionQueue().addAttached(new ConfirmDialogHandler(this, pageData.getBrowsingPeriod() + 1000, 50), alarmKey);
            }
            else
            {
                MainController.getInstance().getMainScreen().getActionQueue().stopAndRemove(alarmKey);

            }
        }
        this.alarmActive = active;
    }

    private void updateLabel() {
        if ( this.pageList != null)
        {
            // Example: pageIndex 2 of 5 pages gives "3/5". The label is left unchanged while no
            // page list is set.
            this.pageLabel =  new StringBuffer( Integer.toString( this.pageIndex + 1 ) ).append( PageSelector.slashSeparator ).append( this.pageList.getPageCount() ).toString();
        }
    }

    public void paint( final RenderSink sink)
    {
        if ( !collapsed )
        {
            // The first paint in list view while the controller is idle reports the current page's
            // content id. contentIds must have more than pageIndex entries.
            if ( !this.needsRepaint && MainController.getInstance().getMainScreen().isInList() && !MainController.getInstance().isBusy() && currentItem != null && pageData != null && pageData.getContentIds() != null ) {

                currentItem.notifyLoading( pageData.getContentIds()[ pageIndex ] );
                needsRepaint = true;
            }

            // The outgoing page keeps its own x when useDefaultColor is set; otherwise it aligns
            // with the title bar.
            if ( pendingItem != null )
            {
                if ( !useDefaultColor )
                {
                    pendingItem.getBounds().x = screenX;
                }

                pendingItem.getBounds().y = screenY + scrollY;
                pendingItem.setBounds( pendingItem.getBounds() );
                pendingItem.paint(sink, pendingItem.getBounds());
            }

            currentItem = pageList.getPage( pageIndex );
            String title = pageList.getTitle( pageIndex );
            if ( currentItem != null )
            {
                // offset is half of (remaining height + background height - own height). The page
                // moves up by offset, while the clip keeps the original top and loses 2*offset in
                // height. Example: 100, 20 and 80 give offset 20, so the clip height shrinks by
                // 40. The clip is reset to the full screen afterwards.
                int offset = (((MenuPanel) parent).getRemainingHeight() + getBackgroundHeight() - super.height) / 2;
                if ( !useDefaultColor )
                {
                    currentItem.getBounds().x = screenX;
                }

                currentItem.getBounds().y = screenY + scrollY - offset;
                clip.set( currentItem.getBounds() );
                currentItem.setBounds( currentItem.getBounds() );
                clip.y += offset;
                clip.height -= 2 * offset;
                sink.setClip(clip.x, clip.y, super.width, clip.height);
                    currentItem.paint(sink, clip);
                    sink.setClip(0, 0, GameObject.screenWidth, GameObject.screenHeight);
            }
            paintExpanded(sink, title);
            sink.setColor(super.color);
            sink.setFont(labelFont);
            // The page label is drawn at the right edge, inset by the configured horizontal and
            // vertical margins.
            sink.drawString(pageLabel, screenX + GameObject.screenWidth - Resources.getInstance().getMetric(SettingsRegistry.HORIZONTAL_MARGIN), screenY + Resources.getInstance().getMetric(SettingsRegistry.VERTICAL_MARGIN), 160);
        }
        else
        {
            finishTransition( pageIndex, currentItem );
            paintCollapsed( sink);
        }
    }

    /**
     * A delay of -1 selects the untimed page turn in navigateBy.
     */
    public void navigate(final boolean forward, final boolean animate) {
        this.navigateBy(forward, animate, -1);
    }

    public void navigateBy(final boolean forward, final boolean animate, final int delay)
    {
        // The page leaving from an earlier, unfinished turn is told it has loaded before it is
        // replaced as the outgoing page.
        if ( pendingItem != null )
        {
            pendingItem.notifyLoaded();
        }
        pendingItem = pageList.getPage( pageIndex );

        int oldIndex = pageIndex;
        ListPanel prevItem = pendingItem;

        if ( forward )
        {
            // Wraps at both ends. Example: with 3 pages, index 2 forward goes to 0, and index 0
            // backward goes to 2.
            pageIndex  =  ( pageIndex >= pageList.getPageCount() - 1) ? 0 : ( pageIndex + 1);
        }
        else
        {
            pageIndex = ( pageIndex <= 0 ) ?  pageList.getPageCount() - 1 : (pageIndex - 1);
        }
        updateLabel();

        currentItem = pageList.getPage( pageIndex );

        // Stops a turn still queued under lock, so only the newest turn runs.
        if (  MainController.getInstance().getMainScreen().getActionQueue().find( lock ) != null )
        {
            MainController.getInstance().getMainScreen().getActionQueue().stopAndRemove( lock );
        }

        if ( animate )
        {
            MainController.getInstance().getMainScreen().getActionQueue().add( ( delay < 0 ) ? new StepAnimation( forward, this ) : new StepAnimation( forward, this, delay ) );
        }
        // A negative delay queues PageTurn; otherwise TimedPageTurn carries the delay. Either one
        // receives the old index and the outgoing page.
        if ( delay < 0)
        {
            MainController.getInstance().getMainScreen().getActionQueue().addAttached(new PageTurn(this, forward, animate, this, oldIndex, prevItem), lock);
        }
        else
        {
        MainController.getInstance().getMainScreen().getActionQueue().addAttached( new TimedPageTurn( this, forward, this, delay, oldIndex, prevItem ) , lock );
        }
    }

    /**
     * Returns the same SliderKeyController instance on every call.
     */
    public KeyPredicate createModel() {
        return listener;
    }

    void previousPage() {
        this.previousPageAt(-1);
    }

    /**
     * Works only when arrows are shown. While a browsing-period alarm is active, it first calls
     * setActive(false), then turns back with animation and focuses the new page.
     */
    void previousPageAt(final int delay) {
        if ( showArrows )
        {
            if ( pageData.getBrowsingPeriod() > 0 &&  alarmActive )
            {
                setActive( false );
            }
            navigateBy( false, true, delay );
            setItemFocus( pageList.getPage( pageIndex ), true );
        }
    }

    void nextPage() {
        this.nextPageAt(-1);
    }

    /**
     * Mirror of previousPageAt going forward.
     */
    void nextPageAt(final int delay) {
        if ( showArrows )
        {
            if ( pageData.getBrowsingPeriod() > 0 &&  alarmActive )
            {
                setActive( false );
            }
            navigateBy(true, true, delay);
            setItemFocus(pageList.getPage(pageIndex), true);
        }
    }

    /**
     * Returns true when the current page is focused and either no child is focused, the last child
     * is focused, or the child after the focused one lies outside the visible area. It returns
     * false while that next child is visible.
     */
    public boolean isAtBottom() {
        if (currentItem == null)
        {
            return false;
        }
        boolean isChildSelected = (currentItem.getFocusedItem() != null && currentItem.getItems().size() != 1 + currentItem.getItems().indexOf(currentItem.getFocusedItem()));
        if (isChildSelected)
        {isChildSelected = currentItem.getFocusedItem() != null && ((SceneNode) currentItem.getItems().elementAt(currentItem.getItems().indexOf(currentItem.getFocusedItem())+1)).getBounds().intersects(currentItem.getVisibleArea());}
        return currentItem != null && currentItem.isFocused() && !isChildSelected;
    }

    /**
     * Returns true when the current page is focused and either no child or its first child is
     * focused.
     */
    public boolean isAtTop() {
        if (currentItem == null)
        {
            return false;
        }
        boolean isChildSelected = (currentItem.getFocusedItem() != null && 0 != currentItem.getItems().indexOf(currentItem.getFocusedItem()));
        return currentItem != null && currentItem.isFocused() && !isChildSelected;
    }

    /**
     * Fetches the current page again before changing focus. Selecting activates the browsing
     * timer. Deselecting stops the keyed action unless instant, and always deselects the page.
     */
    public void animateExpanded(final boolean select, final boolean instant) {
        currentItem = pageList.getPage( pageIndex );
        setItemFocus( currentItem, select );
        super.animateExpanded(select, instant);
        if ( currentItem != null )
        {
            if ( select )
            {
                onActivate(true, instant);
            }
            else
            {
                if ( !instant )
                {
                    MainController.getInstance().getMainScreen().getActionQueue().stopAndRemove( alarmKey );
                }
                currentItem.setSelected( false );
            }
        }
    }

    public void setWrapEnabled(final boolean b) {
        this.wrapEnabled = b;
    }

    /**
     * Slot 1 is one pixel shorter. Without a background the height is 20.
     */
    public int getBackgroundHeight() {
        if ( this.background != null )
        {
            int retVal = this.background.getHeight();
            if (slot == 1)
            {
                retVal--;
            }
            return retVal;
        }
        return 20;
    }

    public String[] getLabels() {
        return pageData.getPageNames();
    }

    public String[] getHints() {
        return pageData.getPagePaths();
    }

    /**
     * An index outside the range falls back to 0; for example, 7 with 5 pages gives 0. pageList
     * must be set.
     */
    public void setPageIndex(final int i) {
        if ((i >= 0) && (i < pageList.getPageCount()))
        {
            pageIndex = i;
        }
        else
        {
            pageIndex = 0;
        }
        updateLabel();
    }

    /**
     * Acts only after paint sent a loading notice. It then reports the page loaded and asks the
     * list to load the page when it has children. The flag is always cleared.
     */
    private void finishTransition(final int index, final ListPanel item)
    {
        if ( needsRepaint ) {

            if (item != null)
            {item.notifyLoaded();}

            if (item != null && item.hasChildren()) {
                pageList.ensureLoaded( index );
            }

        }
        needsRepaint = false;
    }

    /**
     * Package access to the private focus and transition helpers.
     */
    static void applyItemFocus(final PageSelector selector, final ListPanel item, final boolean focus) {
        selector.setItemFocus(item, focus);
    }

    static void completeTransition(final PageSelector selector, final int index, final ListPanel item) {
        selector.finishTransition(index, item);
    }

}
