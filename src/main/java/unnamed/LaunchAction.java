package unnamed;

class LaunchAction implements ActionHandler {
    private final ClientUpdater owner;

    LaunchAction(ClientUpdater action) {
        this.owner = action;
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void start() {
        new Thread(ClientUpdater.chainFor(this.owner, null)).start();
    }
}
