package unnamed;

class InvokeActionM implements CommandAction {
  private final MenuScreen owner;

  InvokeActionM(MenuScreen owner) {
    this.owner = owner;
  }

  public void execute() {
    owner.handleCancel();
  }
}
