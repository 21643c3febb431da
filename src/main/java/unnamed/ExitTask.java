package unnamed;

class ExitTask extends FadeEffect {
	private final StatusBar owner;

	ExitTask(StatusBar owner, AnimatedSprite sprite, boolean stop) {
		super(sprite, stop);
		this.owner = owner;
	}

	public void onLeave() {
		finish(false);
	}

	private void finish(boolean z) {
		super.onLeave();
		if (z) {
			complete();
		} else {
			owner.getSchedule().add((Object) this);
		}
		StatusBar.getIndicatorLayer(owner).setImage((Bitmap) null);
	}

	public void onDispose() {
		finish(false);
	}
}
