package unnamed;

class LaunchAction implements UpdateCallback {
    private final ClientUpdater owner;

    LaunchAction(ClientUpdater action) {
        this.owner = action;
    }

    public void onCancel() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void start() {
        new Thread(ClientUpdater.chainFor(this.owner, null)).start();
    }
}
