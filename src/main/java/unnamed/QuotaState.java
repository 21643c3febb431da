package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

/**
 * Shown when the phone has no room left for the content: the only command
 * ends the MIDlet.
 */
class QuotaState extends Form {
    QuotaState(String title, String message) {
        super(title);
        this.append(message);
        // The form's single command; ExitCommandListener handles it.
        this.addCommand(new Command(ServiceRegistry.getInstance().getLocalization().getString(1004), Command.EXIT, 1));
        this.setCommandListener(new ExitCommandListener(this));
    }
}
