package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;

import unnamed.ListPanel;
import unnamed.ParamUtil;
import unnamed.Rect;
import unnamed.ScreenController;
import unnamed.SceneNode;
import unnamed.StyleParser;

/**
 * The root element configures the host instead of creating a view, so getView always returns null.
 */
public class PSvg implements ScreenController {
    
    /**
     * Constructs a Plugin
     */
    public PSvg() {
    }
    
    //EFFECTS: Create the root tag.
    //Argument attrs is used to resolved attributes of the tag.
    //It should not be null.
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.parent = parent;
        
        String viewBox = ParamUtil.getParam(VIEW_BOX_KEY, attrs);
        
        //full bounds resolution
        Rect fullBounds = new Rect(0, 0, 240, 320);
        
        Rect bb = null;
        
        // With a viewBox, the host's bounds2 come from it and scrolling is off. Without one,
        // bounds2 is 240x320 and scrolling is on.
        if (viewBox != null) {
            bb = StyleParser.parseBounds(viewBox);
        } else {
            //no viewbox means all is scrollable
            bb = new Rect(0, 0, 240, 320);
        }
        
        host.setBounds2(bb);
        
        if (viewBox == null) {
            host.setScrollable(true);
        } else {
            host.setScrollable(false);
        }
        
        // The host's own bounds are always 240x320, whatever the viewBox says.
        host.setBounds(fullBounds);
        
        //add hyperlink listener
        host.addListener(new SvgLinkListener(this));
    }
    
    public void finish() {
        //DO NOTHING;
    }
    
    public SceneNode getView() {
        return null;
    }
    
    private SceneNode parent = null;
    
    public SceneNode getParent() {
        return parent;
    }
    
    public void setText(String text) {
    }
    
    private static String VIEW_BOX_KEY = "viewBox";
}
