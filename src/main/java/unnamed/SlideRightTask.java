/*
 * Sets a MenuScreen's x to the negated timed value shifted left 8 bits, keeping y; run jumps to
 * the end, applies it, cancels the latch and stops.
 */
package unnamed;

class SlideRightTask extends TimedTask {
  private final Deadline latch;
  private final MenuScreen owner;

  SlideRightTask(MenuScreen owner, int startVal, int endVal, int duration,
      Deadline latch) {
    super(startVal, endVal, duration);
    this.owner = owner;
    this.latch = latch;
  }

  public void update() {
    owner.setPosition(-getCurrentValue() << 8, owner.getY());
  }

  public void onEnd() {
    latch.cancel();
  }

  public void run() {
    complete();
    update();
    onEnd();
    stop();
  }
}
