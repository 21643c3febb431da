package unnamed;

/**
 * Chain step: a blocked client (client_status "blocked") sees the blocked-state
 * screen, which opens the portal and ends the client, and goes no further.
 */
public class AuthChecker extends ChainTask {

    public void onChange(TaskChain chain) {
        BlockedStatusChecker checker = new BlockedStatusChecker();
        if (checker.isBlocked()) {
            checker.showStatusScreen();
        } else {
            chain.continueFrom(this, false);
        }
    }
}
