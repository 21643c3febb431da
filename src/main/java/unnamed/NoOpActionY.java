package unnamed;

final class NoOpActionY implements CommandAction {
  public void execute() {
  }
}
