/*
 * A MediaContent subtype whose copyTo builds another SubNode at the new location from this one, so
 * copies keep the subtype.
 */
package unnamed;

public class SubNode extends MediaContent{
      
      protected SubNode(final String loc, final String contentId, final String mimeType) {
        super(loc, contentId, mimeType);
    }
      private SubNode(final String loc, final MediaContent content) {
        super(loc , content);
    }
 
    public MediaContent copyTo(final String loc) {
        return new SubNode(loc, this);
    }

}
