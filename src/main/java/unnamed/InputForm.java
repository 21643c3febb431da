/*
 * A form with an optional caption above one text field that is filled with initial text, plus OK
 * and Cancel commands whose labels come from localization. On OK the typed text becomes a request
 * for the stored URL. If a request is made, the optional subscriber is attached, the screen the
 * form was opened from is shown again, and the request runs on a new thread. On Cancel, or when no
 * request is made, the form only goes back to that screen.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class InputForm extends Form implements CommandListener {
	
	private TextField input;
	private String url;
	private String initialText;
	private Subscribable listener;
	
	private Command okCommand;
	private Command cancelCommand;
	
	private Displayable returnScreen;
	
	public InputForm( Displayable currentScreen, String url, String initialText, 
						Subscribable listener, String title, String bottomText ) {
		
		super( title );
		
		returnScreen = currentScreen;
		
		this.initialText = initialText;
		this.url = url;
		this.listener = listener;

		if ((bottomText != null) && !XmlConstants.emptyString.equals(bottomText)) {
			this.append( bottomText );
		}
		
		// Input is capped at 255 characters of any kind; width -1 leaves the width unlocked, and
		// the height comes from the INPUT_HEIGHT setting.
		input = new TextField( XmlConstants.emptyString, initialText, 255, TextField.ANY );
		input.setPreferredSize( -1, Resources.getInstance().getInt(SettingsRegistry.INPUT_HEIGHT) );
		this.append( input );


			okCommand = new Command( ServiceRegistry.getInstance().getLocalization().getString(
					1016 ), Command.OK, 1 );
			cancelCommand = new Command( ServiceRegistry.getInstance().getLocalization().getString(
					1002 ), Command.CANCEL, 2 );

		
		this.addCommand( okCommand );
		this.addCommand( cancelCommand );
		this.setCommandListener( this );
		
	}
	
	public void commandAction( Command c, Displayable d ) {
		
			if (c == okCommand) {
			
				String currentText = input.getString();
				TaskListener req = AppManager.getInstance().
						createRequest(url, null, currentText );

				if( req != null )
				{
					if ( listener != null )
						req.attach( listener );
					// The return screen is shown before the thread starts, so the request runs
					// once the form is already dismissed.
					AppManager.getInstance().getNavigator().setDisplay(returnScreen);
					new Thread( req ).start();
				}
				else
				{
					// When no request is made, the subscriber is also asked to remove this form.
					AppManager.getInstance().getNavigator().setDisplay( returnScreen );
					if ( listener != null )
						listener.remove( this );
				}
				
			} else if( c == cancelCommand ) {
				AppManager.getInstance().getNavigator().setDisplay(returnScreen);
			}	
	}

}
