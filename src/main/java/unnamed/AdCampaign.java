/*
 * Holds an ad campaign's fixed fields plus a replaced flag. Two campaigns are equal when their ids
 * match. When a campaign is marked replaced, its clickability, placeholder and action come from
 * the shared EMPTY fallback campaign instead of its own fields.
 */
package unnamed;

public class AdCampaign {

    private static String clientErrorAction = "client-error";
    private static String missingImagePath = "/missing-image.png";

    /**
     * EMPTY depends on the two static strings above. Those strings are declared first, and static
     * initializers run in textual order, so they are already set when EMPTY is built.
     */
    public static final AdCampaign EMPTY = new AlwaysEnabledItem(clientErrorAction, AdActions.FALLBACK, missingImagePath, null, 0, -1L, -1L, -1);

    private final String id;
    private final String action;
    private final String contentPlaceholder;
    private final String campaignId;
    private final int numberOfViews;
    private final long startTime;
    private final long endTime;
    private final int order;

    private boolean replaced = false;

    public AdCampaign(String id, String action, String contentPlaceholder, String campaignId, int numberOfViews, long startTime, long endTime, int order) {
        this.id = id;
        this.action = action;
        this.contentPlaceholder = contentPlaceholder;
        this.campaignId = campaignId;
        this.numberOfViews = numberOfViews;
        this.startTime = startTime;
        this.endTime = endTime;
        this.order = order;
    }

    // Two campaigns are equal when their ids are equal
    public boolean equals(Object obj) {
        // A null argument or a non-AdCampaign argument yields false before any ids are compared.
        if (!(obj instanceof AdCampaign) || !this.id.equals(((AdCampaign) obj).getId())) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isReplaced() {
        return this.replaced;
    }

    public void setReplaced(boolean replaced) {
        this.replaced = replaced;
    }

    public boolean isClickable() {
        // A replaced campaign other than EMPTY defers to EMPTY. The EMPTY.equals check keeps EMPTY
        // from delegating to itself if it is ever marked replaced. Because equality compares ids
        // only, any campaign that shares EMPTY's id is treated as EMPTY here.
        if (this.isReplaced() && !EMPTY.equals(this)) {
            return EMPTY.isClickable();
        }

        // A campaign is clickable only when it has an action and that action differs from
        // AdActions.NONE.
        return this.action != null && !AdActions.NONE.equals(this.action);
    }

    public String getEffectiveContentPlaceholder() {
        // Uses the same replacement rule as isClickable, so a replaced campaign shows the fallback
        // placeholder.
        if (this.isReplaced() && !EMPTY.equals(this)) {
            return EMPTY.getEffectiveContentPlaceholder();
        }

        return this.getContentPlaceholder();
    }

    public String getContentPlaceholder() {
        return contentPlaceholder;
    }

    public String getEffectiveAction() {
        // Uses the same replacement rule, so a replaced campaign reports the fallback action
        // rather than its own.
        if (this.isReplaced() && !EMPTY.equals(this)) {
            return EMPTY.getEffectiveAction();
        }

        return this.action;
    }

    public String getId() {
        return id;
    }
    
    public String getCampaignId() {
        return campaignId;
    }    

    public int getNumberOfViews() {
        return numberOfViews;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String toString() {
        return "AD: id = " + id + ", action = " + action + ", contentPlaceholder = " + contentPlaceholder + ", campaignId = " + campaignId + ", numberOfViews = " + numberOfViews + ", startTime = " + startTime + ", endTime = " + endTime + ", order = " + order;
    }

}
