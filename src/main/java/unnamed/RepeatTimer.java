package unnamed;

/**
 * Does the remaining steps of an animated list scroll (ListPanel.scrollBy), one every period.
 */
class RepeatTimer extends PeriodicTimer {
    private final ListPanel list;
    private final int amount;
    private final boolean down;
    private int remaining;

    RepeatTimer(ListPanel list, int period, int steps, int amount, boolean down) {
        super(period);
        this.list = list;
        // The caller does the first step, so the timer runs steps - 1 more.
        this.remaining = steps - 1;
        this.amount = amount;
        this.down = down;
    }

    public void update() {
        if (this.down) {
            // Scrolling down shifts the content up by amount and moves the scroll position forward
            // by the same amount.
            ListPanel.applyShift(this.list, -this.amount);
            ListPanel.increaseScrollPosition(this.list, this.amount);
        } else {
            ListPanel.applyShift(this.list, this.amount);
            ListPanel.decreaseScrollPosition(this.list, this.amount);
        }
        ScrollBar bar = ListPanel.scrollBarOf(this.list);
        // Scroll distance from the origin as a fraction of the maximum, scaled to the bar height:
        // 50 of 200 on a 100-high bar gives 25. The float math keeps the fraction from becoming 0.
        bar.setOffset((int) ((float) (ListPanel.scrollPositionOf(this.list) - ListPanel.scrollOriginOf(this.list)) / (float) ListPanel.maxScrollOf(this.list) * (float) bar.getBounds().height));
        this.list.onEnabledChanged();
        // Stops once none remain; the animating flag is cleared together with the timer.
        if (--this.remaining <= 0) {
            this.list.animating = false;
            cancel();
        }
    }
}
