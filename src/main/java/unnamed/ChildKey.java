/*
 * MediaContent variant whose copyTo builds another ChildKey at the given location from this
 * instance's content.
 */
package unnamed;

public final class ChildKey extends MediaContent {

    protected ChildKey(String loc, String contentId, String mimeType) {
        super(loc, contentId, mimeType);
    }

    private ChildKey(String loc, MediaContent content) {
        super(loc, content);
    }

    @Override
    public MediaContent copyTo(String loc) {
        return new ChildKey(loc, this);
    }
}
