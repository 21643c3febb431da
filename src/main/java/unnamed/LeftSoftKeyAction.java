package unnamed;

class LeftSoftKeyAction implements CommandAction {
  private final MenuScreen owner;

  LeftSoftKeyAction(MenuScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    owner.handleLeftSoftKey();
  }
}
