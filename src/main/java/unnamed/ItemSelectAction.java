package unnamed;

class ItemSelectAction extends Interpolator {

    ListItem listItem;
    private final MenuScroller owner;

    ItemSelectAction(MenuScroller screen, int startFrame, int endFrame, int durationMs, int holdMs) {
        super(startFrame, endFrame, durationMs, holdMs);
        this.owner = screen;
    }

    @Override
    public void onEnter() {
        listItem = owner.screen.items[owner.screen.centerIndex];
    }

    public void update() {
        ((ResizableContent) listItem.getContent()).setSize(getCurrentFrame(), getCurrentFrame());
    }
}
