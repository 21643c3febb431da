/*
 * Moves a MenuScreen's x by a timed value each update, keeping y; run skips to the end, applies
 * it, cancels the latch and stops.
 */
package unnamed;

class SlideLeftTask extends TimedTask {
  private final Deadline latch;
  private final MenuScreen owner;

  SlideLeftTask(MenuScreen owner, int startVal, int endVal, int duration,
      Deadline latch) {
    super(startVal, endVal, duration);
    this.owner = owner;
    this.latch = latch;
  }

  public void update() {
    // Shift binds looser than minus, so x is (screenWidth - value) << 8.
    owner.setPosition(GameObject.screenWidth - getCurrentValue() << 8,
        owner.getY());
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
