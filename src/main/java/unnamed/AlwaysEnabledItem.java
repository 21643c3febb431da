package unnamed;

/**
 * Ad campaign entry that always reports itself enabled, whatever its times or view count.
 */
final class AlwaysEnabledItem extends AdCampaign {
    AlwaysEnabledItem(String id, String action, String contentPlaceholder, String campaignId, int numberOfViews, long startTime, long endTime, int order) {
        super(id, action, contentPlaceholder, campaignId, numberOfViews, startTime, endTime, order);
    }

    public boolean isEnabled() {
        return true;
    }
}
