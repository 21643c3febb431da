package unnamed;

/**
 * Empty listener.
 */
class EmptyListener implements UpdateCallback {

  /** the poll task that asked for the pull */
  private final PollTask target;

  /**
   * Create an EmptyListener.
   * 
   * @param target the target PollTask
   */
  EmptyListener(PollTask target) {
    // All four callbacks ignore their event, so a request given this listener goes ahead with its
    // outcome unobserved.
    this.target = target;
  }

  /** {@inheritDoc} */
  public void onCancel() {
    // do nothing
  }

  /** {@inheritDoc} */
  public void onFailure() {
    // do nothing
  }

  /** {@inheritDoc} */
  public void onResume() {
    // do nothing
  }

  /** {@inheritDoc} */
  public void onSuccess() {
    // do nothing
  }

}
