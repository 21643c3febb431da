package unnamed;

/**
 * Chain step: asks the server for the client status, then a blocked client
 * (client_status "blocked") sees the blocked-state
 * screen, which opens the portal and ends the client, and goes no further.
 */
public class AuthChecker extends ChainTask {

    public void onChange(TaskChain chain) {
        try {
            ServerRequests.getClientStatus();
        } catch (Exception e) {
            // not registered yet or no status URL: the stored status stands
        }
        BlockedStatusChecker checker = new BlockedStatusChecker();
        // Decided on the stored status, so a failed request still blocks a client already stored
        // as blocked.
        if (checker.isBlocked()) {
            // The chain is not continued, so no later step runs.
            checker.showStatusScreen();
        } else {
            chain.continueFrom(this, false);
        }
    }
}
