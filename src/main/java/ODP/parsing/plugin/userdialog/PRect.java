/*
 * Builds a ColoredFrame rectangle from x, y, width and height offsets against the host's bounds,
 * with stroke and fill colours and optional corner radii. When stroke or fill is absent, it falls
 * back to XmlConstants.blackColor at the given opacity. The frame is added to the parent in load
 * and the host's max scroll is raised to its bottom edge, while finish does nothing.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;

import unnamed.ColoredFrame;
import unnamed.ListPanel;
import unnamed.ParamUtil;
import unnamed.Point;
import unnamed.Rect;
import unnamed.ScreenController;
import unnamed.SceneNode;
import unnamed.StyleParser;
import unnamed.XmlConstants;

public class PRect implements ScreenController {
    
    public PRect() {
    }
    
    private ColoredFrame rect = null;
    
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.parent = parent;
        
        rect = new ColoredFrame();
        
        Rect bb = host.getBounds2();
        
        String fill = ParamUtil.getParam(XmlConstants.fillAttr, attrs);
        String stroke = ParamUtil.getParam(XmlConstants.strokeAttr, attrs);
        String strokeOpacity = ParamUtil.getParam(XmlConstants.strokeOpacityAttr, attrs);
        String fillOpacity = ParamUtil.getParam(XmlConstants.fillOpacityAttr, attrs);
        
        String x = ParamUtil.getParam(XmlConstants.xAttr, attrs);
        String y = ParamUtil.getParam(XmlConstants.yAttr, attrs);
        String width = ParamUtil.getParam(XmlConstants.widthAttr, attrs);
        String height = ParamUtil.getParam(XmlConstants.heightAttr, attrs);
        
        String[] cinfo = new String[4];
        cinfo[0] = x;
        cinfo[1] = y;
        cinfo[2] = width;
        cinfo[3] = height;

        String rx = ParamUtil.getParam(XmlConstants.rxAttr, attrs);
        String ry = ParamUtil.getParam(XmlConstants.ryAttr, attrs);

        // Opacities default to 1.0 and are parsed outside the try below, so non-numeric text
        // throws out of load before the frame is added.
        double strokeOp = 1.0;
        double fillOp = 1.0;
        if (strokeOpacity != null) {
            strokeOp = Double.parseDouble(strokeOpacity);
        }
        if (fillOpacity != null) {
            fillOp = Double.parseDouble(fillOpacity);
        }
        
        if (stroke != null) {
            rect.setStrokeColor(StyleParser.parseColorWithAlpha(stroke, strokeOp));
        } else {
            rect.setStrokeColor(StyleParser.parseColorWithAlpha(XmlConstants.blackColor, strokeOp));
        }
        if (fill != null) {
            rect.setFillColor(StyleParser.parseColorWithAlpha(fill, fillOp));
        } else{
            rect.setFillColor(StyleParser.parseColorWithAlpha(XmlConstants.blackColor, fillOp));
        }
        
        Rect rectCoord = StyleParser.parseOffsets(cinfo, bb);
        rect.setBounds(rectCoord);

        // Corner radii apply only when both rx and ry are present. A bad number in either is
        // caught, so no arc size is set, and the frame is still added below.
        try {
            int ryNum = 0;
            int rxNum = 0;
            if ((rx != null) && (ry != null)) {
                if (rx.length() > 0) {
                    // A value ending in a non-digit, such as a percentage, is resolved against the
                    // host width, and one ending in a digit is read as a plain integer.
                    if (!Character.isDigit(rx.charAt(rx.length() - 1))) {
                        rxNum = StyleParser.resolveLength(rx, bb.width);
                    } else {
                        rxNum = Integer.parseInt(rx);
                    }
                }
                // An empty ry leaves ryNum at 0, so rx "4" with ry "" gives an arc of 8 by 0.
                if (ry.length() > 0) {
                    if (!Character.isDigit(ry.charAt(ry.length() - 1))) {
                        ryNum = StyleParser.resolveLength(ry, bb.height);
                    } else {
                        ryNum = Integer.parseInt(ry);
                    }
                }
                // The arc size is twice each radius, so rx 5 and ry 3 give a Point of 10 by 6.
                rect.setArcSize(new Point(rxNum * 2, ryNum * 2));
            }
        } catch (Exception e) {;
        }
        
        parent.addChild(rect);
        if ((rect.getBounds().y +  rect.getBounds().height) > host.getMaxScroll()) {
            host.setMaxScroll(rect.getBounds().y +  rect.getBounds().height);
        }
    }
    
    
    public void finish() {
    }
    
    public SceneNode getView() {
        return rect;
    }
    
    private SceneNode parent = null;
    
    public SceneNode getParent() {
        return parent;
    }
    
    public void setText(String text) {
    }
    
}
