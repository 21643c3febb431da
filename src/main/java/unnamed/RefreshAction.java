/*
 * A command action that reloads the holder's target when executed.
 */
package unnamed;

class RefreshAction implements CommandAction {
	RefreshAction( StringsHolder holder )
	{
	    this.owner = holder;
	}
	
	public void execute()
	{
		StringsHolder.getTarget( owner ).reload();
	}
	
	private final StringsHolder owner;
}
