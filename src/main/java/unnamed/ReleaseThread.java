/*
 * Under PlayerHost.LOCK, pauses, stops and clears the owner's player; does nothing if already
 * null.
 */
package unnamed;

class ReleaseThread extends Thread {
  private final PlayerHost owner;

  ReleaseThread(PlayerHost owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    synchronized (PlayerHost.LOCK) {
      if (owner.player == null) return;
      owner.player.pause();
      owner.player.stop();
      owner.player = null;
    }
  }
}
