package unnamed;

class SlideLeftTask extends TimedTask {
  private final Deadline callback;
  private final MenuScreen owner;

  SlideLeftTask(MenuScreen owner, int startVal, int endVal, int duration,
      Deadline callback) {
    super(startVal, endVal, duration);
    this.owner = owner;
    this.callback = callback;
  }

  public void update() {
    owner.setPosition(GameObject.screenWidth - getCurrentValue() << 8,
        owner.getY());
  }

  public void onEnd() {
    callback.cancel();
  }

  public void run() {
    complete();
    update();
    onEnd();
    stop();
  }

}
