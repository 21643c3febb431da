/*
 * Background thread that takes the startup paths from settings, else from the playlist. With no
 * paths, or a null first path, it marks the host's screen loaded; otherwise it hands the paths to
 * a new StartupListScreen.
 */
package unnamed;

class HostPreloadThread extends Thread {
	private final MainController host;

	HostPreloadThread(MainController host) {
		this.host = host;
	}

	public void run() {
		String paths[];
		if (Settings.startupPaths != null) {
			paths = Settings.startupPaths;
		} else {
			paths = MainController.getInstance().getPlaylist().getPaths();
		}
		if (paths.length == 0 || paths[0] == null) {
			MainController.getScreenFor(host).setLoaded(true);
		} else {
			StartupListScreen screen = new StartupListScreen(this, paths);
			screen.start();
		}
	}

	static MainController getHost(HostPreloadThread thread) {
		return thread.host;
	}
}
