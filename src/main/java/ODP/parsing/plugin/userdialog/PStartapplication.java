/*
 * When the parent is a Button, attaches a StartApplicationCommand built from the app_id and
 * alt_url attributes, and under any other parent nothing is attached. It has no view, and finish
 * does nothing.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;

import unnamed.Button;
import unnamed.ListPanel;
import unnamed.ParamUtil;
import unnamed.ScreenController;
import unnamed.SceneNode;

public class PStartapplication implements ScreenController {
    
    public PStartapplication() {
    }
    
    private SceneNode parent = null;
    
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.parent = parent;
        
        if (parent instanceof Button) {
            
            // The command takes the application id first and the alternate URL second.
            String url = ParamUtil.getParam(ALT_URL_KEY, attrs);
            String appId = ParamUtil.getParam(APP_ID_KEY, attrs);
            
            ((Button)parent).addHandler(new StartApplicationCommand(appId, url));
        }
    }
    
    
    public void finish() {
    }
    
    public SceneNode getParent() {
        return parent;
    }
    
    public SceneNode getView() {
        return null;
    }
    
    public void setText(String text) {
    }
    
    private static String ALT_URL_KEY = "alt_url";
    private static String APP_ID_KEY = "app_id";
    
}
