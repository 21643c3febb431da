/*
 * Interpolator step that resizes the content of the category screen's centre item on each frame.
 * The item is captured when the step starts, not when it is built.
 */
package unnamed;

class ItemSelectAction extends Interpolator {

    ListItem listItem;
    private final MenuScroller owner;

    ItemSelectAction(MenuScroller scroller, int from, int to, int duration, int easing) {
        super(from, to, duration, easing);
        this.owner = scroller;
    }

    @Override
    public void onEnter() {
        listItem = owner.screen.items[owner.screen.centerIndex];
    }

    public void update() {
        ((ResizableContent) listItem.getContent()).setSize(getCurrentFrame(), getCurrentFrame());
    }
}
