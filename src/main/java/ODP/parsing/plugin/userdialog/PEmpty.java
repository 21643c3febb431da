/*
 * Produces no node of its own: getView returns the parent passed to load, so the enclosing node
 * serves as this element's view, and finish does nothing.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;

import unnamed.ListPanel;
import unnamed.ScreenController;
import unnamed.SceneNode;

public class PEmpty implements ScreenController {
    
    public  PEmpty() {
    }
    
    private SceneNode parent = null;
    
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        this.parent = parent;
    }
    
    public void finish() {
    }
    
    public SceneNode getView() {
        return parent;
    }
    
    public SceneNode getParent() {
        return parent;
    }
    
    public void setText(String text) {
    }
}
