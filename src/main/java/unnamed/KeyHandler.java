/*
 * Turns key codes into category carousel actions, but only while the carousel is highlighted.
 * Codes 1 and 2 step to the previous and next category, and 8 and 4 enter the first and last area.
 * Code 16 shows the current playlist entry's hint in a form.
 */
package unnamed;

public class KeyHandler implements KeyPredicate{
	
	CategoryScreen carousel;

	
	public KeyHandler(CategoryScreen screen) {
		carousel=screen;
	}


	public boolean isKeySupported(int keyCode) {
		if (carousel.isHighlighted()) {
			if (keyCode == 1) {
				carousel.previousCategory();
				return true;
			}
			else if (keyCode == 2) {
				carousel.nextCategory();
				return true;
			}
			else if (keyCode == 8) {
				carousel.enterFirstArea();
				return true;
			}
			else if (keyCode == 4) {
				carousel.enterLastArea();
				return true;
			}
			else if (keyCode == 16) {
				new SingleOptionForm(MainController.getInstance().getPlaylist().getCurrentEntry().getHint()).start();
				return true;
			}
			
		}
		// Any other code, or any key while the carousel is not highlighted, is reported as
		// unsupported.
		return false;
	}

	/**
	 * No key is ever treated as repeatable.
	 */
	public boolean isKeyRepeatable(int keyCode) {
		return false;
	}




	
}
