/*
 * Builds a SpinningIcon ellipse from the rx, ry, cx, cy and r attributes, with stroke and fill
 * colours at optional opacities. Bounds come from StyleParser.parseShape against the host's
 * bounds, using ellipseTag. The shape joins the parent inside load, and the host's max scroll is
 * raised to its bottom edge. finish does nothing, and getView returns the shape.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;

import unnamed.ListPanel;
import unnamed.ParamUtil;
import unnamed.Rect;
import unnamed.ScreenController;
import unnamed.SceneNode;
import unnamed.SpinningIcon;
import unnamed.StyleParser;
import unnamed.XmlConstants;

public class PEllipse implements ScreenController {
    public PEllipse() {
    }
    
    private SpinningIcon shape = null;
    
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.parent = parent;
        
        shape = new SpinningIcon();
        
        String rx = ParamUtil.getParam(XmlConstants.rxAttr, attrs);
        String ry = ParamUtil.getParam(XmlConstants.ryAttr, attrs);
        String cx = ParamUtil.getParam(XmlConstants.cxAttr, attrs);
        String cy = ParamUtil.getParam(XmlConstants.cyAttr, attrs);
        String r = ParamUtil.getParam(XmlConstants.rAttr, attrs);
        
        // Uses the same slot order as PCircle (r, cx, cy, rx, ry), so parseShape reads both tags
        // from one layout, and here all five slots may be filled.
        String[] sizeInfo = new String[5];
        sizeInfo[0] = r;
        sizeInfo[1] = cx;
        sizeInfo[2] = cy;
        sizeInfo[3] = rx;
        sizeInfo[4] = ry;
        
        String strokeOpacity = ParamUtil.getParam(XmlConstants.strokeOpacityAttr, attrs);
        String fillOpacity = ParamUtil.getParam(XmlConstants.fillOpacityAttr, attrs);
        
        String fill = ParamUtil.getParam(XmlConstants.fillAttr, attrs);
        String stroke = ParamUtil.getParam(XmlConstants.strokeAttr, attrs);
        
        // A missing opacity stays at 1.0. A present one goes through Double.parseDouble, which
        // throws on non-numeric text before the shape is added.
        double strokeOp = 1.0;
        double fillOp = 1.0;
        if (strokeOpacity != null) {
            strokeOp = Double.parseDouble(strokeOpacity);
        }
        if (fillOpacity != null) {
            fillOp = Double.parseDouble(fillOpacity);
        }
        
        // A colour is set only when its attribute is present, so an absent stroke or fill leaves
        // that colour unset here.
        if (stroke != null) {
            //color solid
            shape.setStrokeColor(StyleParser.parseColorWithAlpha(stroke, strokeOp));
        } 
        if (fill != null) {
            shape.setFillColor(StyleParser.parseColorWithAlpha(fill, fillOp));
        }
        
        Rect bb = StyleParser.parseShape(sizeInfo, host.getBounds2(), XmlConstants.ellipseTag);
        shape.setBounds(bb);
        
        parent.addChild(shape);
        
        if ((shape.getBounds().y +  shape.getBounds().height) > host.getMaxScroll()) {
            host.setMaxScroll(shape.getBounds().y +  shape.getBounds().height);
        }
    }
    
    
    public void finish() {
        
    }
    
    public SceneNode getView() {
        return shape;
    }
    
    private SceneNode parent = null;
    
    public SceneNode getParent() {
        return parent;
    }
    
    public void setText(String text) {
    }
    
}
