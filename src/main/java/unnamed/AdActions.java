package unnamed;

/**
 * Action values of an ad campaign that are no link to follow.
 */
public final class AdActions {
    /** the campaign has no action: FIRE does nothing */
    public static final String NONE = "none";
    /** the action of the fallback campaign (AdCampaign.EMPTY) */
    public static final String FALLBACK = NONE;

    /**
     * Constants only; the private constructor keeps the class from being instantiated.
     */
    private AdActions() {
    }
}
