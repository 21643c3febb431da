package unnamed;

class ActionItem extends Interpolator {

    private final boolean forward;
    private final ToggleItem screen;

    ActionItem(ToggleItem screen, int startFrame, int endFrame, int durationMs, int holdMs, boolean forward) {
        super(startFrame, endFrame, durationMs, holdMs);
        this.screen = screen;
        this.forward = forward;
    }

    public void update() {
        ToggleItem.getImageLayer(screen).setOffset(getCurrentFrame());
    }

    public void onLeave() {
        ToggleItem.setExpandedState(screen, forward);
    }

    public void onDispose() {
        snapToEnd();
        update();
        onLeave();
        cancel();
    }
}
