package unnamed;

class LaunchWithDataAction implements UpdateCallback {
    private final PullType data;
    private final ClientUpdater owner;

    LaunchWithDataAction(ClientUpdater action, PullType pullType) {
        this.owner = action;
        this.data = pullType;
    }

    public void onCancel() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void start() {
        new Thread(ClientUpdater.chainFor(this.owner, this.data)).start();
    }
}
