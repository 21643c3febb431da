package unnamed;

/**
 * One content pull: the update URL, the screen that shows its progress (or
 * null for a pull in the background) and what made it.
 */
public final class UpdateRequest {
    private final String url;
    private final GameObject caller;
    private final PullType pullType;

    /**
     * caller may be null for a pull in the background; none of the fields are checked here.
     */
    public UpdateRequest(String url, GameObject caller, PullType pullType) {
        this.url = url;
        this.caller = caller;
        this.pullType = pullType;
    }

    public String getUrl() {
        return this.url;
    }

    public GameObject getCaller() {
        return this.caller;
    }

    public PullType getPullType() {
        return this.pullType;
    }
}
