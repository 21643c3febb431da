/*
 * Interpolator step that slides a toggle's image layer between two offsets and, when the step
 * leaves, records on the toggle whether it is expanded.
 */
package unnamed;

class ActionItem extends Interpolator {

    private final boolean forward;
    private final ToggleItem screen;

    ActionItem(ToggleItem screen, int from, int to, int duration, int easing, boolean forward) {
        super(from, to, duration, easing);
        this.screen = screen;
        this.forward = forward;
    }

    public void update() {
        ToggleItem.getImageLayer(screen).setOffset(getCurrentFrame());
    }

    public void onLeave() {
        ToggleItem.setExpandedState(screen, forward);
    }

    /**
     * Disposal jumps to the end value, applies it once, records the final state and then marks the
     * step cancelled.
     */
    public void onDispose() {
        snapToEnd();
        update();
        onLeave();
        cancel();
    }
}
