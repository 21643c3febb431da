package unnamed;

/**
 * Empty listener.
 */
class EmptyListener implements UpdateListener {

  /** target screen */
  private final Screen target;

  /**
   * Create an EmptyListener.
   * 
   * @param target the target Screen
   */
  EmptyListener(Screen target) {
    this.target = target;
  }

  /** {@inheritDoc} */
  public void onHide() {
    // do nothing
  }

  /** {@inheritDoc} */
  public void onShow() {
    // do nothing
  }

  /** {@inheritDoc} */
  public void onUpdate() {
    // do nothing
  }

}
