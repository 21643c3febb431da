/*
 * Handles leaving the roaming settings screen. If roaming was changed, it builds a save question
 * dialog with discard, shutdown and back choices, stores that dialog on the screen and starts it.
 * Otherwise it closes the screen at once.
 */
package unnamed;

class SettingsBackAction implements CommandAction {
	SettingsBackAction(RoamingSettingsScreen roamingSettingsScreen) {
		super();		
		this.host = roamingSettingsScreen;
	}
	public void execute() {
		if ( host.hasRoamingChanged() )
		{			
			String question = ResourcePaths.settingsSaveQuestionPath;
			ScheduledRefresh wait = new ScheduledRefresh( this, question,
					new CommandItem( 1010,
							new DiscardSettingsAction( this ),
							1009, 
							new ShutdownAction( this ),
							MenuScreen.backAction ) );

			// The dialog is stored on the host before start is called on it through the host's
			// getter.
			RoamingSettingsScreen.setScreen( host, wait );
			RoamingSettingsScreen.getScreen( host ).start();
			
		}
		else
		{
			host.close();
		}
	}
	private final RoamingSettingsScreen host;
	/**
	 * Gives code that holds this action access to its host screen.
	 */
	static RoamingSettingsScreen getHost( SettingsBackAction act ) {
		return act.host;
	}
}
