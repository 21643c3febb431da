package unnamed;

public class KeyHandler implements KeyPredicate{
	
	CategoryScreen game;

	
	public KeyHandler(CategoryScreen r) {
		game=r;
	}


	public boolean isKeySupported(int keyCode) {
		if (game.isHighlighted()) {
			if (keyCode == 1) {
				game.resumeBack();
				return true;
			}
			else if (keyCode == 2) {
				game.resume();
				return true;
			}
			else if (keyCode == 8) {
				game.goRight();
				return true;
			}
			else if (keyCode == 4) {
				game.goLeft();
				return true;
			}
			else if (keyCode == 16) {
				new SingleOptionForm(MainController.getInstance().getPlaylist().getCurrentEntry().getHint()).start();
				return true;
			}
			
		}
		return false;
	}

	public boolean isKeyRepeatable(int keyCode) {
		return false;
	}




	
}
