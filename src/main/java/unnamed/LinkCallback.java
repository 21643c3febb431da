package unnamed;

/**
 * Run when the link of an ad has been followed: the ad shows its next campaign.
 */
class LinkCallback implements CommandAction {
    private final LinkAction action;

    LinkCallback(LinkAction action) {
        this.action = action;
    }

    public void execute() {
        LinkAction.getItem(this.action).showNext();
    }
}
