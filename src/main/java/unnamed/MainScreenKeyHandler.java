/*
 * Keyboard and lifecycle handling for the main game screen; opening launches a Launcher, while
 * closing and pausing exit the app, both only after the screen has loaded. Keys pass through only
 * when no transition runs and the screen holds the soft keys.
 */
package unnamed;

public final class MainScreenKeyHandler extends KeyListener {

  private final GameScreen host;

  public MainScreenKeyHandler(GameScreen screen) {
    host = screen;
  }

  protected void onOpen() {
    if (host.loaded) {
      Launcher m = new Launcher();
      m.launch();
    }
  }

  protected void onClose() {
    if (host.loaded) {
      MainController.getInstance().exit(true);
    }
  }

  protected void onPause() {
    onClose();
  }

  public boolean handleKeyPress(int ks) {
    // only the main screen in front takes keys; the carousel takes the arrows while it is selected
    if (GameObject.isTransitionActive() || !MainController.getInstance().getSoftKeyManager().holdsSoftKeys(host)) return false;
    if (host.frameView.isHighlighted()) return super.handleKeyPress(ks);
    TitleBar at = host.list.getCurrentItem();
    // Codes 4 and 8 scroll within the current item, step to the neighboring item at its top or
    // bottom edge, or close the detail at the list's ends; either way the key is consumed.
    if (ks == 4) {
      if (host.list.isAtFirst()) host.closeDetail();
      else if (host.list.getCurrentItem().isAtTop()) host.list.movePrevious();
      else host.list.getCurrentItem().isKeySupported(ks);
      return true;
    }
    if (ks == 8) {
      if (host.list.isAtLast()) host.closeDetail();
      else if (host.list.getCurrentItem().isAtBottom()) host.list.moveNext();
      else host.list.getCurrentItem().isKeySupported(ks);
      return true;
    }
    if (at != null && at.isKeySupported(ks)) return true;
    return super.handleKeyPress(ks);
  }

  /**
   * Repeat is allowed only when a current item exists and reports the key as repeatable.
   */
  public boolean canHandleKey(int ks) {
    TitleBar at = host.list.getCurrentItem();
    return at != null && at.isKeyRepeatable(ks);
  }
}
