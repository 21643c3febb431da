package unnamed;

class RefreshAction implements CommandAction {
	RefreshAction( Owner2 owner2 )
	{
	    this.owner = owner2;
	}
	
	public void execute()
	{
		Owner2.getTarget( owner ).reload();
	}
	
	private final Owner2 owner;
}
