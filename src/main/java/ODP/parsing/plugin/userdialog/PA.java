package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;

import unnamed.ListPanel;
import unnamed.ParamUtil;
import unnamed.Point;
import unnamed.Rect;
import unnamed.ScreenController;
import unnamed.SceneNode;
import unnamed.UrlWidget;
import unnamed.XmlConstants;

/**
 * Builds a UrlWidget for an element and keeps it open between load and finish, so elements loaded
 * in between nest inside it instead of in the enclosing node.
 */
public class PA implements ScreenController {
    
    /**
     * Constructs a PA
     */
    public PA() {
    }
    
    
    protected UrlWidget frame = null;
    
    /**
     * Subclasses override this to supply a UrlWidget subtype. load calls it before any attribute
     * is read.
     */
    protected UrlWidget createFrame() {
        return new UrlWidget();
    }
    
    public SceneNode getView() {
        return frame;
    }
    
    //EFFECTS: Create an element tag.
    //Argument attrs is used to resolved attributes of the tag;
    //It should not be null.
    //Parent SceneNode has to be specified.
    //All SceneNodes under this element should use this SceneNode's
    //children lits as their layour parent.
    //ListPanel is to passed down from the root level.
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.parent = parent;
        
        frame = createFrame();
        
        String id  = ParamUtil.getParam(XmlConstants.idAttr, attrs);
        String src = ParamUtil.getParam(XmlConstants.xlinkHrefAttr, attrs);
        
        boolean processedStatus = true;
        
        String processedAttr = ParamUtil.getParam(XmlConstants.processedAttr, attrs);
        // Only an explicit false, in any letter case, clears the processed flag. A missing or
        // other value leaves it true.
        if (XmlConstants.falseString.equalsIgnoreCase(processedAttr)) {
            processedStatus = false;
        }
        
        String sourceKey = ParamUtil.getParam(XmlConstants.placeholderAttr, attrs);
        
        // A null or empty id leaves the frame's name unset.
        if ((id != null) && (id.length() > 0)) {
            frame.setName(id);
        }
        frame.setUrl(src);
        frame.setSourceKey(sourceKey);
        frame.setProcessed(processedStatus);
        
        try {
            
            // These starting 240x320 bounds are replaced in finish by the frame's extent.
            frame.setBounds(new Rect(0, 0, 240, 320));
            frame.setEnclosingNode(parent);
            frame.setParent(parent);
            
            // From here getParent returns the frame, so nodes loaded before finish become its
            // children.
            this.parent = frame;
            
            host.addWidget(frame);
            
        } catch (Exception e) {;
        }
    }
    
    
    /**
     * Passes the extent origin to offsetChildren, adopts the extent as the frame's bounds, then
     * hands the frame to the enclosing node and restores that node as parent.
     */
    public void finish() {
        
        try {
            
            Rect bounds = frame.getExtent();
            
            frame.offsetChildren(new Point(bounds.x,  bounds.y));
            frame.setBounds(bounds);
            
            this.parent = frame.getEnclosingNode();
            parent.addChild(frame);
            
            // After this getView returns null until the next load.
            frame = null;
            
        } catch (Exception e) {;
        }
    }
    
    private SceneNode parent = null;
    
    public SceneNode getParent() {
        return parent;
    }
    
    public void setText(String text) {
    }
}
