package unnamed;

final class ConfirmCommand implements CommandAction {
  /**
   * Does nothing, so a key bound to it has an action with no effect.
   */
  public void execute() {
  }
}
