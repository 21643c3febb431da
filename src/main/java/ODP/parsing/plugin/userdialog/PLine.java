/*
 * Draws a straight line from x1, y1, x2 and y2 as a RangeSelector, with the values parsed into
 * points against the host's bounds. Unless stroke is none, the line gets a stroke colour at an
 * optional opacity and bounds equal to its bounding box. It is then added to the parent, and the
 * host's max scroll is raised to its bottom. When stroke is none, no line is made and getView
 * returns null.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;
import java.util.Vector;

import unnamed.ListPanel;
import unnamed.ParamUtil;
import unnamed.Point;
import unnamed.RangeSelector;
import unnamed.Rect;
import unnamed.ScreenController;
import unnamed.SceneNode;
import unnamed.StyleParser;
import unnamed.XmlConstants;

public class PLine implements ScreenController {
    
    public PLine() {
    }
    
    private RangeSelector line = null;
    
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.parent = parent;
        
        String x1 = ParamUtil.getParam(X1_KEY, attrs);
        String x2 = ParamUtil.getParam(X2_KEY, attrs);
        String y1 = ParamUtil.getParam(Y1_KEY, attrs);
        String y2 = ParamUtil.getParam(Y2_KEY, attrs);
        // The slots run x1, y1, x2, y2, so parsePointPairs gets both ends as consecutive
        // coordinate pairs.
        String[] lineStr = new String[4];
        lineStr[0] = x1;
        lineStr[1] = y1;
        lineStr[2] = x2;
        lineStr[3] = y2;
        
        Vector points = StyleParser.parsePointPairs(lineStr, host.getBounds2());
        
        String stroke = ParamUtil.getParam(XmlConstants.strokeAttr, attrs);
        String strokeOpacity = ParamUtil.getParam(XmlConstants.strokeOpacityAttr, attrs);
        // An absent stroke still builds the line, only without a colour being set; only the
        // literal none skips it.
        if (!XmlConstants.noneValue.equals(stroke)) {
            double strokeOp = 1.0;
            if (strokeOpacity != null) {
                // Opacity defaults to 1.0, and a value such as "0.4" is applied only when a stroke
                // colour is given.
                strokeOp = Double.parseDouble(strokeOpacity);
            }
            line = new RangeSelector((Point)points.elementAt(0), (Point)points.elementAt(1));
            if (stroke != null) {
                line.setStrokeColor(StyleParser.parseColorWithAlpha(stroke, strokeOp));
            }
            // The line is sized and attached only when at least two points came back.
            if(points != null && points.size() > 1) {
                Rect borderBox = line.getBoundingBox();
                line.setBounds(borderBox);
                
                parent.addChild(line);
                if ((line.getBounds().y +  line.getBounds().height) > host.getMaxScroll()) {
                    host.setMaxScroll(line.getBounds().y +  line.getBounds().height);
                }
            }
        }
        
    }
    
    public void finish() {
    }
    
    public SceneNode getView() {
        return line;
    }
    
    private SceneNode parent = null;
    
    public SceneNode getParent() {
        return parent;
    }
    
    public void setText(String text) {
    }
    
    private static String X1_KEY = "x1";
    private static String X2_KEY = "x2";
    private static String Y1_KEY = "y1";
    private static String Y2_KEY = "y2";
}
