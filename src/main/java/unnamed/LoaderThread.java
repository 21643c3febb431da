package unnamed;

class LoaderThread extends Thread {
	LoaderThread( GameScreen2 loader, int size, boolean downloadInBackground )
	{
	    this.loader = loader;
	    this.count = size;
	    this.force = downloadInBackground;
	}

	public void run() {
		GameScreen2.load( loader, count, force );
	}
	
    private final int count;

    private final boolean force;

    private final GameScreen2 loader;
	
}
