package unnamed;

/**
 * An ad placeholder on a page: shows the campaign its ItemSelector picks (the image of
 * the campaign's content placeholder, or the fallback image when there is none) and,
 * fired, follows the campaign's action (LinkAction).
 */
public class FocusableItem extends ImageView {
    private final ItemSelector selector;
    private AdCampaign campaign;

    public FocusableItem(ItemSelector selector, ListPanel target) {
        super(target);
        this.selector = selector;
        // The first campaign is shown at once, so the item never starts without one.
        this.show(selector.nextItem());
    }

    private void show(AdCampaign campaign) {
        this.campaign = campaign;
        String ref = null;
        if (campaign.getContentPlaceholder() != null) {
            ref = ServiceRegistry.getInstance().getPortalService().getSlotManager().
                getCurrentSlot().placeholders.getValue(campaign.getContentPlaceholder());
        }
        // The EMPTY campaign is never marked as replaced.
        if (ref == null && campaign != AdCampaign.EMPTY) {
            // no content for the campaign: the fallback is shown in its place
            campaign.setReplaced(true);
        }
        // Without slot content, the campaign's effective placeholder is shown instead.
        this.setImageSource(ref != null ? ref : campaign.getEffectiveContentPlaceholder());
        if (campaign.isClickable()) {
            this.setListener(new LinkAction(this, campaign.getEffectiveAction()));
        } else {
            // A campaign that is not clickable clears the listener left by the previous campaign.
            this.setListener(null);
        }
    }

    // registers the item with its page: the page tells the selector when it is shown
    public void attach(ListPanel host) {
        // With the selector listening to the page, the page tells it when it is shown, and
        // showNext then moves on.
        host.getChildren2().addElement(this);
        host.addListener(this.selector);
    }

    public ItemSelector getSelector() {
        return this.selector;
    }

    public AdCampaign getCampaign() {
        return this.campaign;
    }

    // FIRE: follows the campaign's action
    public void follow() {
        if (this.listener != null) {
            this.listener.onFire(this);
        }
    }

    /**
     * Takes the selector's next campaign and sets the image and the action anew.
     */
    void showNext() {
        this.show(this.selector.nextItem());
    }
}
