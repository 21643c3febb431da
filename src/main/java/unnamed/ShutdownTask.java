/*
 * Popup whose right soft key runs the optional callback, swallowing any Exception it throws. It
 * then closes the popup and notifies the host of shutdown, even if the callback failed.
 */
package unnamed;

class ShutdownTask extends PopupDialog {
	private final CommandAction callback;
	private final MainController host;

	ShutdownTask(MainController host, String rowLabel, CommandItem softKeys,
			CommandAction callback) {
		super(rowLabel, softKeys);
		this.host = host;
		this.callback = callback;
	}

	protected void handleRightSoftKey() {
		if (callback != null) {
			try {
				callback.execute();
			} catch (Exception ex) {
			}
		}
		close();
		MainController.notifyShutdown(host);
	}
}
