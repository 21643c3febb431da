/*
 * Builds a Polyline from the points attribute, split on spaces and parsed against the host's
 * visible area rather than its bounds. Fewer than two points, or none at all, yields no polyline
 * and a null view. Otherwise the stroke colour is set when given and applyBounds fits the line to
 * the host's bounds. The polyline then joins the parent and extends the host's max scroll.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;
import java.util.Vector;

import unnamed.ListPanel;
import unnamed.ParamUtil;
import unnamed.Polyline;
import unnamed.ScreenController;
import unnamed.SceneNode;
import unnamed.StyleParser;
import unnamed.XmlConstants;

public class PPolyline implements ScreenController {
    
    public PPolyline() {
    }
    
    private Polyline polyline = null;
    
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.parent = parent;
        
        String pointsStr = ParamUtil.getParam(XmlConstants.pointsAttr, attrs);
        String stroke = ParamUtil.getParam(XmlConstants.strokeAttr, attrs);
        
        Vector coorList = StyleParser.tokenizeBySpace(pointsStr);
        Vector points = StyleParser.parsePoints(coorList, host.getVisibleArea());
        
        if (points != null && points.size() > 1) {
            polyline = new Polyline(points, false);
            
            String strokeOpacity = ParamUtil.getParam(XmlConstants.strokeOpacityAttr, attrs);
            
            double strokeOp = 1.0;
            // Opacity defaults to 1.0, and a value such as "0.3" matters only when a stroke colour
            // is also present.
            if (strokeOpacity != null) {
                strokeOp = Double.parseDouble(strokeOpacity);
            }
            if (stroke != null) {
                polyline.setStrokeColor(StyleParser.parseColorWithAlpha(stroke, strokeOp));
            }
            
            polyline.applyBounds(host.getBounds2());
            
            parent.addChild(polyline);
            if ((polyline.getBounds().y +  polyline.getBounds().height) > host.getMaxScroll()) {
                host.setMaxScroll(polyline.getBounds().y +  polyline.getBounds().height);
            }
        }
        
    }
    
    
    public void finish() {
    }
    
    public SceneNode getView() {
        return polyline;
    }
    
    private SceneNode parent = null;
    
    public SceneNode getParent() {
        return parent;
    }
    
    public void setText(String text) {
    }
    
}
