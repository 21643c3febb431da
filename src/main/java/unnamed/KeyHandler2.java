package unnamed;

public final class KeyHandler2 extends KeyListener {

  private final GameScreen host;

  public KeyHandler2(GameScreen screen) {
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
    TitleBar at = host.list.getFocusedTitle();
    if (ks == 4) {
      if (host.list.isOpen()) host.closeDetail();
      else if (host.list.getFocusedTitle().isClickable()) host.list.collapseList();
      else host.list.getFocusedTitle().isKeySupported(ks);
      return true;
    }
    if (ks == 8) {
      if (host.list.isInList()) host.closeDetail();
      else if (host.list.getFocusedTitle().isSelectable()) host.list.expandList();
      else host.list.getFocusedTitle().isKeySupported(ks);
      return true;
    }
    if (at != null && at.isKeySupported(ks)) return true;
    return super.handleKeyPress(ks);
  }

  public boolean canHandleKey(int ks) {
    TitleBar at = host.list.getFocusedTitle();
    return at != null && at.isKeyRepeatable(ks);
  }
}
