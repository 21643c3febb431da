package unnamed;

final class BackCommand implements CommandAction {
  /**
   * Executing it has no effect; it serves where a CommandAction is required.
   */
  public void execute() {
  }
}
