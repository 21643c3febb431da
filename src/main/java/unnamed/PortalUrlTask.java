/*
 * Opens the portal address stored under a settings key of the current slot through the platform.
 * Then, even if that throws, it closes the checker's status screen when there is one and calls
 * MainController exit with false.
 */
package unnamed;

class PortalUrlTask implements CommandAction {
	PortalUrlTask( BlockedStatusChecker checker )
	{
	    this.owner = checker;
	}

	public void execute() {
		String portalUrl = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("vodafone_live_url");
        try
        {
        	AppManager.getInstance().getNavigator().openPlatformUrl( portalUrl );
        }
        finally
        {
		  if ( BlockedStatusChecker.getStatusScreen( owner ) != null )
		  {
			  BlockedStatusChecker.getStatusScreen( owner ).close();
		  }
		  MainController.getInstance().exit( false );
        }
	}

	private final BlockedStatusChecker owner;
}
