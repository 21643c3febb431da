package unnamed;

final class NoOpActionW implements CommandAction {
  public void execute() {
  }
}
