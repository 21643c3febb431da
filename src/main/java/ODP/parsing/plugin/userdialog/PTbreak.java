/*
 * Records the parent in load. In finish it appends XmlConstants.newline to each T9TextBox child
 * that the parent holds at that moment, and other children are left untouched.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;
import java.util.Vector;

import unnamed.ListPanel;
import unnamed.ScreenController;
import unnamed.SceneNode;
import unnamed.T9TextBox;
import unnamed.XmlConstants;

public class PTbreak implements ScreenController {
    
    static public String TBREAK_TAG = "<tbreak/>";
    
    /**
     * Constructs a  Plugin
     */
    public PTbreak() {
    }

    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.parent = parent;
    }
    
    
    /**
     * Relies on load having supplied a non-null parent before finish runs.
     */
    public void finish() {
        //append a line break to every T9TextBox among the parent's children
        Vector children = parent.getChildren();
        for (int c = 0; c < children.size(); ++ c) {
           if (children.elementAt(c) instanceof T9TextBox) {
               ((T9TextBox)children.elementAt(c)).appendText(XmlConstants.newline);
           }
        }
    }
    
    private SceneNode parent = null;
    
    public SceneNode getParent() {
        return parent;
    }
    
    public SceneNode getView() {
        return null;
    }
    
    public void setText(String text) {
    }
}
