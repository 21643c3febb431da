/*
 * Creates a bare SceneNode in load and returns it from getView. No attribute is read and the node
 * is never added to the parent, so it plays no part in the scene from here.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;

import unnamed.ListPanel;
import unnamed.ScreenController;
import unnamed.SceneNode;

public class PPath implements ScreenController {
    
    public PPath()  {
    }
    
    private SceneNode parent = null;
    
    private Object path = null;
    
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.parent  = parent;
        
        path = new SceneNode();
    }
    
    public void finish() {
    }
    
    public SceneNode getParent() {
        return parent;
    }
    
    public SceneNode getView() {
        return (SceneNode)path;
    }
    
    public void setText(String text) {
    }
}
