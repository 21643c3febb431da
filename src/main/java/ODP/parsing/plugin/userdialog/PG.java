/*
 * Handles a group element in one of two modes, chosen by the parent's type. Under a Button it
 * builds a SettingValue action from the id and display attributes and may install it as the
 * button's left or right icon. Otherwise it opens a new Button container, which getParent reports
 * until finish runs. finish then fits the container to its content, restores the enclosing node
 * and adds the container to it, or it simply drops the action.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;
import java.util.Vector;

import unnamed.Button;
import unnamed.ListPanel;
import unnamed.ParamUtil;
import unnamed.Point;
import unnamed.Rect;
import unnamed.ScreenController;
import unnamed.SceneNode;
import unnamed.SettingValue;
import unnamed.StyleParser;
import unnamed.XmlConstants;

public class PG implements ScreenController {
    
    /**
     * Constructs a PG
     */
    public PG() {
    }
    
    
    private Button group = null;
    
    public SceneNode getView() {
        return group;
    }
    
    //EFFECTS: Create a group tag.
    // Arguments are used to read attributes of the tag;
    //It should not be null.
    //Parent SceneNode has to be specified.
    //All SceneNodes under this element should use this SceneNode's
    //children lits as their layout parent.
    //ListPanel is passed down from the root level.
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.parent = parent;
        
        String name = ParamUtil.getParam(XmlConstants.idAttr, attrs);
        String display = ParamUtil.getParam(XmlConstants.displayAttr, attrs);
        
        String focusable = ParamUtil.getParam(FOCUSABLE_KEY, attrs);
        
        
        // check if this group plugin is used as action
        if (this.parent instanceof Button) {
            
            // The action keeps the id as its name and the display text as its value, and either
            // one is skipped when null.
            action = new SettingValue();
            
            if (name != null) {
                action.setName(name);
            }
            if (display != null) {
                action.setValue(display);
            }
            
            // the first "up" or "down" part of the id becomes the label
            Vector tokens = StyleParser.parseDottedParts(name);
            
            for (int c = 0; c < tokens.size(); ++ c) {
                String token = (String)tokens.elementAt(c);
                if (token.equals(UP_KEY) || token.equals(DOWN_KEY)) {
                    
                    action.setLabel(token);
                    break;
                }
            }
            
            // The left icon takes an "up" action and the right icon a "down" action, each only
            // while that slot is still empty, so a second "up" group under the same button is not
            // installed.
            if (((Button)this.parent).getLeftIcon() == null && 
            action.getLabel().equals(UP_KEY)) {
                
                ((Button)this.parent).setLeftIcon(action);
                
            } else if (((Button)this.parent).getRightIcon() == null && 
            action.getLabel().equals(DOWN_KEY)) {
                ((Button)this.parent).setRightIcon(action);
            }
        } else {
            
            try {
                
                group = new Button();
                // Starts from a fixed 240 by 320 rectangle, which finish replaces with the extent
                // of the children.
                group.setBounds(new Rect(0, 0, 240, 320));
                
                // The group joins the host's widgets only when focusable equals trueString
                // exactly.
                if (focusable != null && focusable.equals(XmlConstants.trueString)) {
                    host.addWidget(group);
                }
                
                
                group.setName(name);
                
                // Keeping the enclosing node lets finish restore it as the parent and attach the
                // group there.
                group.setEnclosingNode(parent);
                group.setParent(parent);
                
                this.parent = group;
                
            } catch (Exception e) {;
            }
        }
    }
    
    public void finish() {
        
        // An action has no container to attach, so clearing it is all the close-out needs.
        if (action != null) {
            action = null;
            return;
        }
        
        try {
            
            Rect bounds = group.getExtent();
            
            // Passes the extent's origin, for example (20, 50), to offsetChildren, and only then
            // takes the extent as the group's bounds.
            group.offsetChildren(new Point(bounds.x, bounds.y));
            group.setBounds(bounds);
            
            this.parent = group.getEnclosingNode();
            this.parent.addChild(group);
            
            // Once group is cleared, getView returns null for the closed element.
            group = null;
            
        } catch (Exception e) {
        }
    }
    
    private SceneNode parent = null;
    
    public SceneNode getParent() {
        return parent;
    }
    
    SettingValue action = null;
    
    public void setText(String text) {
    }
    
    private static String UP_KEY = "up";
    private static String DOWN_KEY = "down";
    
    private static String FOCUSABLE_KEY = "focusable";
}
