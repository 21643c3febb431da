package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class ByteArrayResource extends MediaContent {
    protected ByteArrayResource(String id, String name, String dataURL) {
        super(id, name, dataURL);
    }

    private ByteArrayResource(String id, MediaContent resource) {
        super(id, resource);
    }

    public InputStream openByteArrayStream() {
        return new ByteArrayInputStream(getBytes());
    }

    public MediaContent copyTo(String loc) {
        return new ByteArrayResource(loc, this);
    }
}
