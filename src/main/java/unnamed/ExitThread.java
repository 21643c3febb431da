/*
 * On its own thread, calls notifyDestroyed on the navigator cast to MainMidlet.
 */
package unnamed;

class ExitThread extends Thread {
  private final ExitCommandListener owner;

  ExitThread(ExitCommandListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ((MainMidlet) AppManager.getInstance().getNavigator()).notifyDestroyed();
  }
}
