/*
 * An update callback that, on success, starts a new thread running the updater's chain for the
 * stored pull type; cancel, failure and resume do nothing.
 */
package unnamed;

class LaunchWithDataAction implements UpdateCallback {
    private final PullType pullType;
    private final ClientUpdater owner;

    LaunchWithDataAction(ClientUpdater updater, PullType pullType) {
        this.owner = updater;
        this.pullType = pullType;
    }

    public void onCancel() {
    }

    public void onFailure() {
    }

    public void onResume() {
    }

    public void onSuccess() {
        new Thread(ClientUpdater.chainFor(this.owner, this.pullType)).start();
    }
}
