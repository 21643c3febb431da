package unnamed;

final class NoOpActionU implements CommandAction {
  public void execute() {
  }
}
