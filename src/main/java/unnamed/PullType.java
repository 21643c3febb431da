package unnamed;

/**
 * What made the client pull its content; the label is sent as the request trigger.
 */
public final class PullType {
    /**
     * Fixed instances compared by reference; the private constructor allows no others.
     */
    public static final PullType USER_INITIATED_PULL = new PullType("USER_INITIATED_PULL");
    public static final PullType USER_INITIATED_PULL_RETRY = new PullType("USER_INITIATED_PULL_RETRY");
    public static final PullType CLIENT_SCHEDULED_PULL = new PullType("CLIENT_SCHEDULED_PULL");
    public static final PullType SERVER_PUSH = new PullType("SERVER_PUSH");

    private final String label;

    private PullType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Returns the same label as getLabel.
     */
    public String toString() {
        return this.label;
    }
}
