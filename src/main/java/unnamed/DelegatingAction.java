/*
 * Command action that forwards execute to SlideShowScreen.handleCommand with the screen it was
 * built with.
 */
package unnamed;

class DelegatingAction implements CommandAction {
	private final SlideShowScreen target;

	DelegatingAction(SlideShowScreen slideShowForm) {
		this.target = slideShowForm;
	}

	public void execute() {
		SlideShowScreen.handleCommand(this.target);
	}
}
