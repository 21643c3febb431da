package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;

import unnamed.KeyEvent;
import unnamed.ListPanel;
import unnamed.Listener;
import unnamed.ParamUtil;
import unnamed.SceneNode;

/**
 * Fires the custom view (e.g. "lskButton") that a customcommand element names, when the
 * button holding the element is fired.
 */
public class CustomCommandHandler implements Listener {

    private String command;
    private ListPanel host;

    public CustomCommandHandler(PCustomcommand plugin, String key, Hashtable attrs, ListPanel host) {
        // The parameter named by key holds the name of the view to fire; it is read once, here.
        this.command = ParamUtil.getParam(key, attrs);
        this.host = host;
    }

    public void execute() {
        SceneNode view = host.getItem(command);
        // A name that matches no item of the host is ignored, and nothing is fired.
        if (view != null) {
            view.handleEvent(KeyEvent.create(1, -5));
        }
    }
}
