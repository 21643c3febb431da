package unnamed;

public class SubNode extends MediaContent{
      
      protected SubNode(final String path, final String id, final String url) {
        super(path, id, url);
    }
      private SubNode(final String path, final MediaContent aParentNode) {
        super(path , aParentNode);
    }
 
    public MediaContent copyTo(final String loc) {
        return new SubNode(loc, this);
    }

}
