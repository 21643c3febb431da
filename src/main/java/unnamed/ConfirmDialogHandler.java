/*
 * Periodic timer that, on each tick while the main screen holds the soft keys, navigates the page
 * selector and refocuses its current page; disposing it cancels the timer and clears the alarm
 * flag.
 */
package unnamed;

class ConfirmDialogHandler extends PeriodicTimer {
	private final PageSelector game;

	ConfirmDialogHandler(PageSelector game, int i, int i1) {
		super(i, i1);
		this.game = game;
	}

	public void update() {
		if (MainController.getInstance().getSoftKeyManager().holdsSoftKeys(MainController.getInstance().getMainScreen())) {
			game.navigate(true, false);
			PageSelector.applyItemFocus(game,
					game.pageList.getPage(game.pageIndex), true);
		}
	}

	public void onDispose() {
		cancel();
		game.alarmActive = false;
	}
}
