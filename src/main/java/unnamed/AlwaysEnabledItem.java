package unnamed;

final class AlwaysEnabledItem extends AdCampaign {
    AlwaysEnabledItem(String id, String name, String value, String extra, int type, long start, long end, int flags) {
        super(id, name, value, extra, type, start, end, flags);
    }

    public boolean isEnabled() {
        return true;
    }
}
