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
    public void onPageShown(ListPanel listPanel, String contentId) {
        // The owner's animation is read at each call, so one set later is still started. A null
        // animation is ignored.
        AnimatedThumbnail animation = ScreenLookupThread.getOwner(thread).animation;
        if (animation != null) {
            animation.startAnimation();
        }
    }

    // the page is left
    public void onPageHidden(ListPanel listPanel) {
        AnimatedThumbnail animation = ScreenLookupThread.getOwner(thread).animation;
        if (animation != null) {
            animation.stopAnimation();
        }
    }
}
