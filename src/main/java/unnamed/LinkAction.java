package unnamed;

class LinkAction extends NodeListener {
    private final String url;
    private final FocusableItem item;

    LinkAction(FocusableItem item, String url) {
        this.item = item;
        this.url = url;
    }

    /**
     * URLs the dispatcher handles go to it, and all others open through ImageLoader; both report
     * to the same callback.
     */
    public void onFire(SceneNode placeable) {
        LinkCallback callback = new LinkCallback(this);
        if (ActionDispatcher.isHandled(this.url)) {
            ActionDispatcher.dispatch(this.url, callback);
        } else {
            ImageLoader.openUrl(this.url, callback);
        }

    }

    static FocusableItem getItem(LinkAction action) {
        return action.item;
    }
}
