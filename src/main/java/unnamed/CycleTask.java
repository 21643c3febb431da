package unnamed;

/**
 * Steps the downloading indicator of the status bar to its next frame every period.
 */
class CycleTask extends PeriodicTimer {
    private final StatusBar bar;

    CycleTask(StatusBar bar, int period) {
        super(period);
        this.bar = bar;
    }

    public void update() {
        // Moves the indicator on by one frame each time the period elapses.
        StatusBar.setIndicatorFrame(this.bar, StatusBar.getIndicatorFrame(this.bar) + 1);
    }
}
