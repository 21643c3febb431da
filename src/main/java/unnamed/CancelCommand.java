package unnamed;

final class CancelCommand implements CommandAction {
  /**
   * Executing it has no effect; it serves where a CommandAction is required.
   */
  public void execute() {
  }
}
