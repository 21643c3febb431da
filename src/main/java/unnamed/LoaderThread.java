package unnamed;

class LoaderThread extends Thread {
	LoaderThread( GameScreen2 loader, int size, boolean downloadInBackground, Thread previous )
	{
	    this.loader = loader;
	    this.count = size;
	    this.force = downloadInBackground;
	    this.previous = previous;
	}

	public void run() {
		// the events reach the loader in the order they came
		try {
			if( previous != null )
				previous.join();
		} catch( InterruptedException ex ) {}
		previous = null;
		GameScreen2.load( loader, count, force );
	}
	
    private final int count;

    private final boolean force;

    private final GameScreen2 loader;

    private Thread previous;
	
}
