package unnamed;

class StartupListScreen extends SlideShowScreen {
    private final HostPreloadThread preloadThread;

    StartupListScreen(HostPreloadThread preloadThread, String[] lines) {
        super(lines);
        this.preloadThread = preloadThread;
    }

    public void onShow() {
        super.onShow();
        // Once this list is shown, the host's own screen is deactivated.
        MainController.getScreenFor(HostPreloadThread.getHost(this.preloadThread)).onDeactivate();
    }
}
