package unnamed;

class ConnectAction2 implements CommandAction {
	ConnectAction2(RoamingSettingsScreen roamingSettingsScreen) {
		super();		
		this.host = roamingSettingsScreen;
	}
	public void execute() {
		if ( host.hasRoamingChanged() )
		{			
			String question = ResourcePaths.settingsSaveQuestionPath;
			ScheduledRefresh wait = new ScheduledRefresh( this, question,
					new CommandItem( 1010,
							new RefreshAction2( this ),
							1009, 
							new ShutdownAction( this ),
							MenuScreen.backAction ) );

			RoamingSettingsScreen.setScreen( host, wait );
			RoamingSettingsScreen.getScreen( host ).start();
			
		}
		else
		{
			host.close();
		}
	}
	private final RoamingSettingsScreen host;
	static RoamingSettingsScreen getHost( ConnectAction2 act ) {
		return act.host;
	}
}
