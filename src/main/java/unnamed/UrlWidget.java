package unnamed;

/**
 * A link on a page (the a element): a group of nodes that, fired, opens its URL, or the
 * content that its placeholder (source key) stands for in the current content slot.
 */
public class UrlWidget extends Button {
    protected String url;
    protected String sourceKey;
    /**
     * A link counts as processed unless the page sets it otherwise.
     */
    protected boolean processed = true;
    protected ItemSelector selector;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    // whether the URL was processed by the portal already (odp:processed="false": not)
    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    // the ad placeholder of the image that this link frames
    public void setSelector(ItemSelector selector) {
        this.selector = selector;
    }

    protected String resolveUrl() {
        if (sourceKey != null) {
            // The current slot's placeholder value wins. A null source key or a missing value
            // falls back to url.
            String ref = ServiceRegistry.getInstance().getPortalService().getSlotManager().
                getCurrentSlot().placeholders.getValue(sourceKey);
            if (ref != null) {
                return ref;
            }
        }
        return url;
    }

    public boolean handleEvent(KeyEvent e) {
        boolean handled = super.handleEvent(e);
        // Opens the link only when the base button handled the event, and only for type 1 with key
        // code -5.
        if (handled && e.getType() == 1 && e.getKeyCode() == -5) {
            refreshContent();
        }
        return handled;
    }

    protected void refreshContent() {
        ImageLoader.openUrl(resolveUrl(), processed);
    }
}
