package unnamed;

/**
 * Forwards the right soft key command to the screen's handleRightSoftKey.
 */
class RightSoftKeyAction implements CommandAction {
  private final MenuScreen owner;

  RightSoftKeyAction(MenuScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    owner.handleRightSoftKey();
  }
}
