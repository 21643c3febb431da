/*
 * Forwards key codes KeyItem leaves unhandled to the target dialog, and always reports them
 * handled.
 */
package unnamed;

public class KeyForwardingItem extends KeyItem {
  private final PopupDialog target;

  public KeyForwardingItem(PopupDialog aTarget) {
    super(aTarget);
    this.target = aTarget;
  }

  public boolean handleKeyCode(int c) {
    if (!super.handleKeyCode(c)) {
      target.handleKeyPress(c);
    }
    return true;
  }
}
