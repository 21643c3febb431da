package unnamed;

/**
 * Slides the arrows of a title bar in (then shakes them) or out.
 * Only used when animations are allowed (MainController.hasValidLicense()).
 */
class TitleArrowAnimation extends Interpolator {
    final TitleBar model;
    private final boolean show;

    TitleArrowAnimation(TitleBar model, boolean show, int width) {
        super(show ? width : 0, show ? 0 : width, 300, 0);
        this.model = model;
        this.show = show;
    }

    public void onEnter() {
        if (this.show) {
            this.model.setArrowsVisible(true);
        }
    }

    public void update() {
        this.model.arrowGap = getCurrentFrame();
    }

    public void onLeave() {
        if (this.show) {
            if (isFinished()) {
                MainController.getInstance().getMainScreen().getActionQueue().addAttached(new ShakeAnimation(this, 0, 40, 800, 0), this.model);
            }
        } else {
            this.model.setArrowsVisible(false);
        }
    }

    public void onDispose() {
        snapToEnd();
        update();
        this.model.setArrowsVisible(this.show);
        cancel();
    }
}
