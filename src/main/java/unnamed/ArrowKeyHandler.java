package unnamed;

/**
 * A widget that handles key events and enables arrow-based navigation.
 */
public class ArrowKeyHandler extends BackKeyHandler {

  /**
   * Calling isKeySupported with key 1 or 2 scrolls the owner as a side effect, so it cannot be
   * used just to ask whether a key is handled.
   */
  private final ListScreen owner;

  protected Rect bounds =
      new Rect(0, 0, SliderKeyController.SLIDER_WIDTH, SliderKeyController.SLIDER_HEIGHT);

  protected Rect preferredBounds =
      new Rect(0, 0, SliderKeyController.SLIDER_WIDTH, SliderKeyController.SLIDER_HEIGHT);

  /**
   * Standard arrow key handler.
   * 
   * @param owner the owning ListScreen
   */
  public ArrowKeyHandler(ListScreen owner) {
    super(owner);
    this.owner = owner;
  }

  /** {@inheritDoc} **/
  @Override
  public boolean isKeySupported(int keyCode) {
    // ignore left/right when the owner has no arrows
    if (!owner.hasArrows && ((keyCode == 1) || keyCode == 2)) {
      // Without arrows, left and right are still reported as handled but do not scroll, so they
      // never reach the base handler.
      return true;
    } else if (keyCode == 1) {
      // handle left key
      owner.scroll(-1);
      return true;
    } else if (keyCode == 2) {
      // handle right key
      owner.scroll(1);
      return true;
    }
    return super.isKeySupported(keyCode);
  }

}
