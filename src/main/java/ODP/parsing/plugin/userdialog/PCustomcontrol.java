/*
 * Places a view that the host already holds, found by the element's id, at offsets parsed from x,
 * y, width and height against the host's bounds. The view is added to the parent and made
 * interactive. It is registered with the host as a widget only when keyfocusable asks for it, and
 * it may receive details text. All work happens in load, and finish is empty.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;

import unnamed.ListPanel;
import unnamed.DetailsListener;
import unnamed.ParamUtil;
import unnamed.Rect;
import unnamed.ScreenController;
import unnamed.SceneNode;
import unnamed.StyleParser;
import unnamed.XmlConstants;

public class PCustomcontrol implements ScreenController {
    
    public PCustomcontrol() {
    }
    
    private SceneNode view;
    
    private SceneNode parent;
    
    private static String CUSTOM_VIEW_LABEL = "custom view for id=";
    
    private static String KEY_FOCUSABLE_KEY = "keyfocusable";
    private static String ID_KEY = "id";
    private static String DETAILS_KEY = "details";
    
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.parent = parent;
        
        Rect bb = host.getBounds2();
        
        view = host.getItem(ParamUtil.getParam(ID_KEY, attrs));
        
        String details = ParamUtil.getParam(DETAILS_KEY, attrs);
        
        String x = ParamUtil.getParam(XmlConstants.xAttr, attrs);
        String y = ParamUtil.getParam(XmlConstants.yAttr, attrs);
        String width = ParamUtil.getParam(XmlConstants.widthAttr, attrs);
        String height = ParamUtil.getParam(XmlConstants.heightAttr, attrs);
        
        String[] cinfo = new String[4];
        cinfo[0] = x;
        cinfo[1] = y;
        cinfo[2] = width;
        cinfo[3] = height;        
        
        // Offsets resolve against bb, the host bounds captured at the start of load.
        Rect bounds = StyleParser.parseOffsets(cinfo, bb);
        
        view.setBounds(bounds);
        parent.addChild(view);
        
        // Raises the host's max scroll to the view's bottom edge (y plus height) when that edge
        // lies below the current value.
        if ((view.getBounds().y + view.getBounds().height) > host.getMaxScroll()) {
            host.setMaxScroll(view.getBounds().y + view.getBounds().height);
        }
        view.setInteractive(true);
        
        // Only an exact, case-sensitive match with XmlConstants.trueString registers the view, and
        // any other spelling leaves it out of the host's widgets.
        if (XmlConstants.trueString.equals(ParamUtil.getParam(KEY_FOCUSABLE_KEY, attrs))) {
            host.addWidget(view);
        }
        
        //pass the details if this custom control supports that
        if ((details != null) && (view instanceof DetailsListener)) {
            ((DetailsListener)view).setDetails(details);
        }
    }  
    
    public void finish() {
    }
    
    public SceneNode getView() {
        return view;
    }
    
    public SceneNode getParent() {
        return parent;
    }
    
    public void setText(String text) {
    }
    
}
