/*
 * Answers any command on any screen by starting an ExitThread built from this listener, so
 * commandAction returns at once while that thread runs.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

class ExitCommandListener implements CommandListener {
	ExitCommandListener( QuotaState quotaState )
	{
	    this.owner = quotaState;
	}

	public void commandAction(Command command, Displayable displayable) {
		  new ExitThread( this ).start();
	}

	private final QuotaState owner;
}
