/*
 * Extends PA so the frame PA builds is a LinkOpener, then gives that opener a target URL read from
 * the odp:image_href attribute.
 */
package ODP.parsing.plugin.userdialog;

import java.util.Hashtable;

import unnamed.LinkOpener;
import unnamed.ListPanel;
import unnamed.ParamUtil;
import unnamed.SceneNode;
import unnamed.UrlWidget;

public class PAudio_anchor extends PA {
    
    protected UrlWidget createFrame() {
        return new LinkOpener();
    }
    
    public void load(Hashtable attrs, ListPanel host, SceneNode parent) {
        super.load(attrs, host, parent);
        
        // Runs after super.load, so frame already holds the LinkOpener made by createFrame when it
        // is cast below.
        String url = ParamUtil.getParam("odp:image_href", attrs);
        
        ((LinkOpener)frame).setTargetUrl(url);
    }
}
