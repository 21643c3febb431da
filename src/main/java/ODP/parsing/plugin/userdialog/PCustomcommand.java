/*
 * When the parent is a Button, attaches a CustomCommandHandler to it, handing over this
 * controller, the custom-command attribute key, the attributes and the host. Under any other
 * parent it only records the parent, and it has no view of its own.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;

import unnamed.Button;
import unnamed.ListPanel;
import unnamed.ScreenController;
import unnamed.SceneNode;
import unnamed.XmlConstants;

public class PCustomcommand implements ScreenController {
    
    public PCustomcommand() {
    }
    
    private SceneNode parent = null;
   
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.parent = parent;
        
        if (parent instanceof Button) {
            ((Button)parent).addHandler(new CustomCommandHandler(this, XmlConstants.customCommandAttr,
            attrs, host));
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
    
}
