package unnamed;

class CleanupThread extends Thread {
  private final MediaController owner;

  CleanupThread(MediaController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    synchronized (MediaController.LOCK) {
      MediaController.releaseResources(owner);
    }
  }
}
