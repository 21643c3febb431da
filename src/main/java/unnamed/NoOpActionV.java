package unnamed;

final class NoOpActionV implements CommandAction {
  public void execute() {
  }
}
