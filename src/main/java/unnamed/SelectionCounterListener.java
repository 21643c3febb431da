/*
 * Counts selections of index 1. From the second one on, if the host is ready, it clears the ready
 * flag, resumes the game loop and starts the updater's progress screen.
 */
package unnamed;

class SelectionCounterListener implements IndexListener {
	private int clicks;
	private final MainController host;

	SelectionCounterListener(MainController host) {
		this.host = host;
		clicks = 0;
	}

	public void onIndexSelected(int i) {
		// clicks only grows when i is 1 because && short-circuits; the first such selection sees 0
		// and does nothing.
		if (i == 1 && clicks++ > 0) {
			if (MainController.isReady(host)) {
				MainController.setReady(host, false);
				GameLoop.getInstance().resume();
				ClientUpdater.getInstance().createProgressScreen((GameObject) null).start();
			}
		}
	}
}
