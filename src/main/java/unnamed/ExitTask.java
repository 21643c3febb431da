/*
 * Fade effect that, when left or disposed, ends the fade, removes its status bar from that bar's
 * action queue and clears the bar's indicator frame.
 */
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
			owner.getActionQueue().stopAndRemove(owner);
		}
		StatusBar.getIndicatorLayer(owner).setFrame((Bitmap) null);
	}

	public void onDispose() {
		finish(false);
	}
}
