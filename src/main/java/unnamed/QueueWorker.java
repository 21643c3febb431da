package unnamed;

class QueueWorker extends PeriodicTimer {
	QueueWorker( Owner4 executor, int millis )
	{
	    super( millis );
	    this.owner = executor;
	}

    public void update() {
    	int index = -1;
    	synchronized ( Owner4.getQueue( owner ) )
    	{
    		if ( 0 < Owner4.getQueue( owner ).size() )
    		{
    			while ( 1 < Owner4.getQueue( owner ).size() )
    			{
    				Owner4.getQueue( owner ).removeElementAt(0);
    			}
		    	index = ( ( Integer ) Owner4.getQueue( owner ).elementAt( 0 )).intValue();
		    	Owner4.getQueue( owner ).removeElementAt(0);
		    	if ( ( ( Entry ) owner.entries.elementAt(index)).bitmap != null )
		    	{
		    		index = -1;
		    	}
			}
		}
    	if ( index != -1 )
	    {
	        Bitmap bitmap = Owner4.loadBitmap( owner, index );
	        ( ( Entry ) owner.entries.elementAt(index)).bitmap = bitmap;
	    }
		
	}
	
    final private Owner4 owner;
}
