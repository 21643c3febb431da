package unnamed;

public class SubNode extends MediaContent{
      
      protected SubNode(final String path, final String id, final String url) {
        super(path, id, url);
    }
      private SubNode(final String path, final MediaContent aParentNode) {
        super(path , aParentNode);
    }
 
    public MediaContent resolve(final String path) {
        return new SubNode(path, this);
    }

}
