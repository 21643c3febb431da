package unnamed;

/**
 * Slides the pages of a ListScreen: the new page comes in from the side of the
 * direction (1: from the right, -1: from the left) while the previous one leaves.
 * Opens the latch when done.
 */
class PageSlideAnimation extends Interpolator {
    private final ListScreen screen;
    private final int direction;
    private final Deadline latch;

    PageSlideAnimation(ListScreen screen, int from, int to, int duration, int direction, Deadline latch) {
        super(from, to, duration, 0);
        this.screen = screen;
        this.direction = direction;
        this.latch = latch;
    }

    public void onEnter() {
        // scrolling stays true until onLeave, whether the slide ends or is disposed.
        this.screen.scrolling = true;
    }

    public void update() {
        int value = getCurrentFrame();
        if (this.direction == 1) {
            // Direction 1 with from 0 and to screenWidth: the page offset runs from the width down
            // to 0 while the highlight moves out to -width.
            this.screen.extraOffsetX = GameObject.screenWidth - value;
            this.screen.highlightOffset = -value;
        } else {
            this.screen.extraOffsetX = value - GameObject.screenWidth;
            this.screen.highlightOffset = value;
        }
    }

    public void onLeave() {
        this.screen.scrolling = false;
        this.screen.extraOffsetX = 0;
        this.screen.highlightOffset = 0;
        // Opened on every leave, finished or cut short, so nothing waiting on the latch is left
        // hanging.
        this.latch.cancel();
    }

    public void onDispose() {
        // Disposing resets the offsets just as a normal end does.
        onLeave();
        cancel();
    }
}
