package ODP.parsing.plugin.userdialog;

import unnamed.FocusableItem;
import unnamed.SceneNode;
import unnamed.UrlWidget;

/**
 * The focusable frame around an ad image: fired, the ad follows its campaign's action.
 */
public class ImageEventHandler extends UrlWidget {

    private PImage plugin;

    public ImageEventHandler(PImage plugin) {
        this.plugin = plugin;
    }

    protected void refreshContent() {
        SceneNode image = plugin.getView();
        // Only a focusable image carrying this widget's selector follows its action; any other
        // view is left as it is.
        if (image instanceof FocusableItem && ((FocusableItem) image).getSelector() == selector) {
            ((FocusableItem) image).follow();
        }
    }
}
