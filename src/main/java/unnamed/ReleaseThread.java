package unnamed;

class ReleaseThread extends Thread {
  private final MediaController owner;

  ReleaseThread(MediaController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    synchronized (MediaController.LOCK) {
      owner.player.pause();
      owner.player.stop();
      owner.player = null;
    }
  }
}
