/*
 * A popup dialog that, on each focus gain, runs the usual focus handling and then passes its
 * owning download task to DownloadTask.release.
 */
package unnamed;

class CallbackTask extends PopupDialog {
	CallbackTask( DownloadTask owner, String text, CommandItem commands )
	{
	    super( text, commands );
	    this.owner = owner;
	}
	
    public void onFocusGained() {
	    super.onFocusGained();
		DownloadTask.release( this.owner );
    }
    
    private final DownloadTask owner;
    
}
