package unnamed;

/**
 * Abstract class for tasks that run periodically.
 */
public abstract class PeriodicTimer extends Task {

  /** cycle period in milliseconds */
  protected int period;

  /** time of the next tick */
  protected long nextTick;

  /** denotes if an update should be performed in the next frame */
  protected boolean pending;

  /**
   * Constructs the timer without additional time before the first update.
   * 
   * @param period cycle period in milliseconds
   */
  public PeriodicTimer(int period) {
    this(period, 0);
  }

  /**
   * Constructs the timer with an initial delay before the first update.
   * 
   * @param period cycle period in milliseconds
   * @param initialDelay additional time before the first update (or
   *        <code>0</code> for no delay)
   */
  public PeriodicTimer(int period, int initialDelay) {
    startTime = System.currentTimeMillis() + initialDelay;
    // The first update is due one full period after startTime. For example, period 100 and delay
    // 50 put the first tick 150 ms after construction.
    nextTick = startTime + period;
    this.period = period;
  }

  /** {@inheritDoc} */
  @Override
  public void runFrame() {
    if (pending) {
      update();
      pending = false;
    }
  }

  /**
   * Regular update request.
   * 
   * @param frameStart current system time
   */
  public void onTick(long frameStart) {
    if (frameStart >= this.nextTick) {
      // Missed ticks collapse into one pending update. For example, nextTick 1000, period 100 and
      // frameStart 1350 leave nextTick at 1400. The period must be positive or this loop never
      // ends.
      do {
        this.nextTick = this.nextTick + this.period;
      } while (this.nextTick <= frameStart);
      this.pending = true;
    }
  }

}
