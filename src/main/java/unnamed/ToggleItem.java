package unnamed;

/**
 * A two-state (on/off) item: a track whose knob slides from one end to the other
 * when the item is toggled (ActionItem).
 */
class ToggleItem extends SceneNode {
    private final ScrollBar imageLayer = new ScrollBar();
    private final int travel;
    private boolean expanded;

    ToggleItem(int travel, int knobSize) {
        this.travel = travel;
        this.imageLayer.setSize(knobSize);
        this.addChild(this.imageLayer);
    }

    void toggle(Scheduler scheduler) {
        // Slides from travel to 0 when expanded, else from 0 to travel. expanded itself is changed
        // only through setExpandedState.
        scheduler.add(new ActionItem(this, this.expanded ? this.travel : 0, this.expanded ? 0 : this.travel, 200, 0, !this.expanded));
    }

    static ScrollBar getImageLayer(ToggleItem item) {
        return item.imageLayer;
    }

    static void setExpandedState(ToggleItem item, boolean expanded) {
        item.expanded = expanded;
    }
}
