package unnamed;

/**
 * StateListener that requests a client update when a startup update is due.
 */
public class ItemAcceptor implements StateListener {

  /** {@inheritDoc} */
  public void onChange(TaskChain chain) {
    // The chain always continues; the flag passed on tells it whether an update was requested
    // here.
    if (ClientUpdater.getInstance().isStartupUpdateDue()) {
      ClientUpdater.getInstance().requestUpdate(
          (UpdateCallback)null, PullType.USER_INITIATED_PULL);
      chain.continueFrom(this, true);
    } else {
      chain.continueFrom(this, false);
    }
  }

}
