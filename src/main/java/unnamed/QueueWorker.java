/*
 * Runs every timer period and loads at most one bitmap per tick for an image queue. Holding the
 * queue's lock, it drops every queued index but the last and takes that one. It skips the index if
 * its entry already has a bitmap. The load and the store into the entry happen outside the lock.
 */
package unnamed;

class QueueWorker extends PeriodicTimer {
	QueueWorker( ImageQueue queue, int millis )
	{
	    super( millis );
	    this.owner = queue;
	}

    public void update() {
    	// -1 means nothing to load on this tick.
    	int index = -1;
    	synchronized ( ImageQueue.getQueue( owner ) )
    	{
    		if ( 0 < ImageQueue.getQueue( owner ).size() )
    		{
    			while ( 1 < ImageQueue.getQueue( owner ).size() )
    			{
    				ImageQueue.getQueue( owner ).removeElementAt(0);
    			}
		    	index = ( ( Integer ) ImageQueue.getQueue( owner ).elementAt( 0 )).intValue();
		    	ImageQueue.getQueue( owner ).removeElementAt(0);
		    	if ( ( ( Entry ) owner.entries.elementAt(index)).bitmap != null )
		    	{
		    		index = -1;
		    	}
			}
		}
    	if ( index != -1 )
	    {
	        // Loading outside the synchronized block keeps the queue free for other threads during
	        // a slow load.
	        Bitmap bitmap = ImageQueue.loadBitmap( owner, index );
	        ( ( Entry ) owner.entries.elementAt(index)).bitmap = bitmap;
	    }
		
	}
	
    final private ImageQueue owner;
}
