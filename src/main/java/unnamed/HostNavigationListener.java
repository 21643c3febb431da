/*
 * Navigation listener that starts the host controller's session on every event: leave, enter and
 * refresh alike.
 */
package unnamed;

class HostNavigationListener implements NavigationListener {
	private final MainController host;

	HostNavigationListener(MainController host) {
		this.host = host;
	}

	public void onLeave() {
		MainController.startSession(host);
	}

	public void onEnter() {
		MainController.startSession(host);
	}

	public void onRefresh() {
		MainController.startSession(host);
	}
}
