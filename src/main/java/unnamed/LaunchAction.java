/*
 * An update callback whose only action runs on success: it starts a new thread running the
 * updater's chain with no pull type.
 */
package unnamed;

class LaunchAction implements UpdateCallback {
    private final ClientUpdater owner;

    LaunchAction(ClientUpdater updater) {
        this.owner = updater;
    }

    public void onCancel() {
    }

    public void onFailure() {
    }

    public void onResume() {
    }

    public void onSuccess() {
        new Thread(ClientUpdater.chainFor(this.owner, null)).start();
    }
}
