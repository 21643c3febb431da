/*
 * Delivers one key press or release to the canvas on its own thread. Before delivering, it waits
 * for the thread of the previous event to finish, so deliveries keep their arrival order.
 */
package unnamed;

class LoaderThread extends Thread {
	LoaderThread( MainCanvas canvas, int keyCode, boolean pressed, Thread previous )
	{
	    this.canvas = canvas;
	    this.keyCode = keyCode;
	    this.pressed = pressed;
	    this.previous = previous;
	}

	public void run() {
		// the events reach the input sink in the order they came
		try {
			if( previous != null )
				previous.join();
		} catch( InterruptedException ex ) {}
		// Clearing the reference lets the finished previous thread be garbage collected.
		previous = null;
		MainCanvas.deliverKey( canvas, keyCode, pressed );
	}
	
    private final int keyCode;

    private final boolean pressed;

    private final MainCanvas canvas;

    private Thread previous;
	
}
