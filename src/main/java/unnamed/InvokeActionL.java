package unnamed;

class InvokeActionL implements CommandAction {
  private final MenuScreen owner;

  InvokeActionL(MenuScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    owner.handleConfirm();
  }
}
