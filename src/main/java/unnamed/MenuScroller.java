/*
 * Scroll animation that moves a category screen's items one step forward or back. When it
 * completes, it switches the main screen's page, and if the new selection has an icon, it queues
 * an ItemSelectAction that resizes the centre item toward that icon's width.
 */
package unnamed;

public class MenuScroller extends ScrollAnimation {

    boolean forward;
    CategoryScreen screen;

    public MenuScroller(boolean forward, CategoryScreen screen) {
        this(forward, screen, Resources.getInstance().getInt(12) + Resources.getInstance().getInt(14), 400, 32);
    }

    protected MenuScroller(boolean forward, CategoryScreen screen, int distance, int duration, int easing) {
        this(forward, screen, distance, duration, 0, easing);
    }

    protected MenuScroller(boolean forward, CategoryScreen screen, int distance, int duration, int delay, int easing) {
		super(distance, 0, duration, delay, easing);
        this.forward = forward;
        this.screen = screen;

        // The centre item's bounds are narrowed by resource value 16, and when scrolling backwards
        // they are also shifted right by the same amount; the adjusted rectangle is not stored
        // here.
        ItemView item = (ItemView) screen.items[screen.centerIndex];
        Rect boundingRect = item.getBounds();
        boundingRect.width -= Resources.getInstance().getInt(16);

        if (!this.forward) {
            boundingRect.x += Resources.getInstance().getInt(16);
        }
    }

    @Override
    public void onEnter() {
        // The centre item's content is cleared as the scroll begins.
        screen.items[screen.centerIndex].setContent((ItemContent) null);
    }

    @Override
    public void update() {
        // A backward scroll passes the negated frame value, so the items move the other way.
        screen.positionItems(forward ? getCurrentFrame() : -getCurrentFrame());
    }

    @Override
    public void onLeave() {
        // The frame view is scrolled back to 0 whether or not the animation finished.
        MainController.getInstance().getMainScreen().getFrameView().scrollTo(0);

        // The page switch and the follow-up resize happen only when the animation actually
        // finished.
        if (isFinished()) {
            Playlist playlist = MainController.getInstance().getPlaylist();
            // The icon is looked up before switchPage runs.
            Bitmap backdrop = playlist.getSelectedIcon(playlist.getSelectedIndex());

            MainController.getInstance().getMainScreen().switchPage(forward);

            if (backdrop != null) {
                screen.stopScrolling();
                // The resize starts from the centre content's current size and ends at the icon's
                // width, and the step is attached to the screen.
                screen.getActionQueue().addAttached(new ItemSelectAction(this, ((ItemContent) screen.items[screen.centerIndex].getContent()).getSize(), backdrop.getWidth(), 100, 0), screen);
            }

        }
    }
}
