package ODP.parsing.plugin.userdialog;

import unnamed.ListPanel;
import unnamed.ResultListener;

/**
 * The hyperlink listener of a page: when the page is shown, its first link takes the
 * focus unless an item of the page has it already; when the page is left, the page
 * gives up the focus.
 */
public class SvgLinkListener implements ResultListener {

    public SvgLinkListener(PSvg plugin) {
    }

    // the page is shown
    public void onPageShown(ListPanel listPanel, String contentId) {
        // An empty page gets no focus, and a page whose item already has the focus keeps it.
        if (listPanel.getItems().size() > 0 && listPanel.getFocusedItem() == null) {
            listPanel.focusItem(0);
        }
    }

    // the page is left
    public void onPageHidden(ListPanel listPanel) {
        listPanel.setFocused(false);
    }
}
