package unnamed;

class CleanupThread extends Thread {
  private final PlayerHost owner;

  CleanupThread(PlayerHost owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Holds the shared lock so this release never overlaps ReleaseThread stopping the player.
    synchronized (PlayerHost.LOCK) {
      PlayerHost.releaseResources(owner);
    }
  }
}
