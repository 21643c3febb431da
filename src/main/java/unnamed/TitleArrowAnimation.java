package unnamed;

/**
 * Slides the arrows of a title bar in (then shakes them) or out.
 * Only used when animations are allowed (MainController.hasValidLicense()).
 */
class TitleArrowAnimation extends Interpolator {
    final TitleBar titleBar;
    private final boolean show;

    TitleArrowAnimation(TitleBar titleBar, boolean show, int width) {
        // Showing moves the gap from width down to 0 over 300. Hiding moves it from 0 up to width.
        super(show ? width : 0, show ? 0 : width, 300, 0);
        this.titleBar = titleBar;
        this.show = show;
    }

    public void onEnter() {
        if (this.show) {
            this.titleBar.setArrowsVisible(true);
        }
    }

    public void update() {
        this.titleBar.arrowGap = getCurrentFrame();
    }

    public void onLeave() {
        if (this.show) {
            // The shake only follows a slide-in that ran to its end.
            if (isFinished()) {
                MainController.getInstance().getMainScreen().getActionQueue().addAttached(new ShakeAnimation(this, 0, 40, 800, 0), this.titleBar);
            }
        } else {
            this.titleBar.setArrowsVisible(false);
        }
    }

    public void onDispose() {
        // Disposal puts gap and visibility straight into their end state, without any shake.
        snapToEnd();
        update();
        this.titleBar.setArrowsVisible(this.show);
        cancel();
    }
}
