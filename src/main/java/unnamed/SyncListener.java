package unnamed;

/**
 * Keeps the animation of an ImageView running while its page is shown.
 */
class SyncListener implements ResultListener {
    private final ScreenLookupThread thread;

    SyncListener(ScreenLookupThread thread) {
        this.thread = thread;
    }

    // the page is shown
    public void onError(ListPanel listPanel, String source) {
        AnimatedThumbnail animation = ScreenLookupThread.getOwner(thread).animation;
        if (animation != null) {
            animation.startAnimation();
        }
    }

    // the page is left
    public void onComplete(ListPanel listPanel) {
        AnimatedThumbnail animation = ScreenLookupThread.getOwner(thread).animation;
        if (animation != null) {
            animation.stopAnimation();
        }
    }
}
