/*
 * Roaming update question. Select and the left soft key close the popup and resume the chain; the
 * right soft key first allows a roaming update and starts the progress screen. Both paths resume
 * with true.
 */
package unnamed;

class UpdateCheckTask extends PopupDialog {
	private final TaskChain callback;
	private final StartupFlow updater;

	UpdateCheckTask(StartupFlow updater, String rowLabel,
			CommandItem softKeys, TaskChain callback) {
		super(rowLabel, softKeys);
		this.updater = updater;
		this.callback = callback;
	}

	protected void dispatchAction() {
		handleLeftSoftKey();
	}

	protected void handleLeftSoftKey() {
		close();
		callback.continueFrom(updater, true);
	}

	protected void handleRightSoftKey() {
		close();
		ClientUpdater.getInstance().allowRoamingUpdate();
		ClientUpdater.getInstance().createProgressScreen((GameObject) null).start();
		callback.continueFrom(updater, true);
	}
}
