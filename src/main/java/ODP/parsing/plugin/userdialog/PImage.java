/*
 * Builds an image node, either a plain ImageView or a focusable ad item. A placeholder key is
 * looked up in the current slot's placeholders. If that yields a reference that the content
 * manager resolves to an ItemSelector, the image becomes a FocusableItem; otherwise it is an
 * ImageView fed from the reference, the href or a blank bitmap. An ad with a selector is wrapped
 * in a bordered ImageEventHandler frame, which stays the parent until finish sizes it and adds it
 * to the enclosing node. host is kept so that finish can update max scroll.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;

import unnamed.AppManager;
import unnamed.ColoredFrame;
import unnamed.FocusableItem;
import unnamed.ImageView;
import unnamed.ItemSelector;
import unnamed.ListPanel;
import unnamed.MediaContent;
import unnamed.ParamUtil;
import unnamed.Point;
import unnamed.Rect;
import unnamed.ScreenController;
import unnamed.SceneNode;
import unnamed.ServiceRegistry;
import unnamed.StyleParser;
import unnamed.UrlWidget;
import unnamed.XmlConstants;

public class PImage implements ScreenController {
    
    private ImageView image;
    private SceneNode parent = null;
    private UrlWidget frame = null;
    private boolean isAd = false;
    private ListPanel host;
    
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        
        this.host = host;
        this.parent = parent;
        
        Rect bb = host.getBounds2();
        
        String url = ParamUtil.getParam(XmlConstants.xlinkHrefAttr, attrs);
        String display = ParamUtil.getParam(XmlConstants.displayAttr, attrs);
        String source  = ParamUtil.getParam(XmlConstants.placeholderAttr, attrs);
        // The placeholder value, not the href, decides whether the content lookup happens at all,
        // and with no value for the key, ref is null and the lookup is skipped.
        String ref = ServiceRegistry.getInstance().getPortalService().getSlotManager().
            getCurrentSlot().placeholders.getValue(source);
        
        String x = ParamUtil.getParam(XmlConstants.xAttr, attrs);
        String y = ParamUtil.getParam(XmlConstants.yAttr, attrs);
        String width = ParamUtil.getParam(XmlConstants.widthAttr, attrs);
        String height = ParamUtil.getParam(XmlConstants.heightAttr, attrs);
        String[] cinfo = new String[4];
        cinfo[0] = x;
        cinfo[1] = y;
        cinfo[2] = width;
        cinfo[3] = height;

        MediaContent mc = null;

        if (ref != null) {
            try {

                mc = ServiceRegistry.getInstance().getPortalService().getContentManager().getResources().find(ref);
                if (mc instanceof ItemSelector) {
                    isAd = true;
                }
            } catch (Exception ce) {
                // Any exception or OutOfMemoryError during the lookup ends load before an image is
                // built, so nothing is added to the parent.
                return;
            } catch (OutOfMemoryError oome) {
                return;
            }
        }
        
        if (isAd) {
            image = new FocusableItem((ItemSelector)mc, this.host);
        } else {
            image = new ImageView(this.host);
        }
        
        Rect rect = StyleParser.parseOffsets(cinfo, bb);
        image.setBounds(rect);
        
        // For a plain image, sources are tried in this order: the resolved reference, then a
        // non-empty href, then a blank bitmap the size of the parsed rectangle, such as 100 by 50.
        if (!isAd) {
            if (ref != null) {
                image.setImageSource(ref);
            } else if ((url != null) && !XmlConstants.emptyString.equals(url)) {
                image.setImageSource(url);
            } else {
                image.setImage(AppManager.getInstance().createBitmap().createImage(rect.width, rect.height));
            }
        }

        // Only the exact display value none hides the image, and an absent display leaves it
        // visible.
        image.setVisibleFlag(!XmlConstants.noneValue.equals(display));
        
        if (!isAd) {
            parent.addChild(image);
            if ((image.getBounds().y +  image.getBounds().height) > host.getMaxScroll()) {
                host.setMaxScroll(image.getBounds().y +  image.getBounds().height);
            }
        }

        // An ad reaches the scene either through the frame, when it has a selector, or directly in
        // the else branch, so it is added only once.
        if (isAd) {
			
			((FocusableItem)image).attach(this.host);
            
            ItemSelector selector = ((FocusableItem)image).getSelector();
            if (selector != null) {
                try {
                    
                    frame = new ImageEventHandler(this);
                    
                    frame.setSelector(((FocusableItem)image).getSelector());
                    frame.setEnclosingNode(parent);
                    frame.setParent(parent);
                    
                    // From here getParent reports the frame, and getView returns the frame instead
                    // of the image.
                    this.parent = frame;
                    host.addWidget(frame);
                    
                    frame.addChild(image);
                    
                    //then add the border
                    SceneNode border = new ColoredFrame();
                    
                    int borderWidth = 6;
                    // Example: an image at (10, 20) sized 100 by 50 gets a border at (4, 14) sized
                    // 112 by 62, six pixels out on every side.
                    int border2 = borderWidth << 1;
                    
                    Rect rct = new Rect(image.getBounds().x - borderWidth, image.getBounds().y - borderWidth, 
                    image.getBounds().width + border2, image.getBounds().height + border2);
                    
                    border.setBounds(rct);
                    
                    frame.addChild(border);
                } catch (Exception e) {;
                }
            } else {
                parent.addChild(image);
                if ((image.getBounds().y +  image.getBounds().height) > host.getMaxScroll()) {
                   host.setMaxScroll(image.getBounds().y +  image.getBounds().height);
                }
            }
        }
    }  
    
    public void finish() {
        if (frame != null) {
            try {
                
                Rect bounds = frame.getExtent();
                
                frame.offsetChildren(new Point(bounds.x, bounds.y));
                frame.setBounds(bounds);
                
                this.parent = frame.getEnclosingNode();
                parent.addChild(frame);
                
                // For a framed ad, max scroll is updated here, after the frame has its final
                // bounds, rather than in load.
                if ((frame.getBounds().y +  frame.getBounds().height) > host.getMaxScroll()) {
                    host.setMaxScroll(frame.getBounds().y +  frame.getBounds().height);
                }
                
                // After this, getView falls back to the image.
                frame = null;
                
            } catch (Exception e) {;
            }
        }
    }
    
    public SceneNode getView() {
        if (frame != null) {
            return frame;
        }
        
        return image;
    }
    
    public SceneNode getParent() {
        return parent;
    }
    
    public void setText(String text) {
    }
}
