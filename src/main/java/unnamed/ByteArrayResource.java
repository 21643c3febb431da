/*
 * A MediaContent whose bytes can be read as an in-memory stream and copied to a new location as
 * another ByteArrayResource.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class ByteArrayResource extends MediaContent {
    protected ByteArrayResource(String loc, String contentId, String mimeType) {
        super(loc, contentId, mimeType);
    }

    private ByteArrayResource(String loc, MediaContent content) {
        super(loc, content);
    }

    /**
     * Each call opens a new stream over getBytes(), so several readers each start at offset zero.
     */
    public InputStream openByteArrayStream() {
        return new ByteArrayInputStream(getBytes());
    }

    public MediaContent copyTo(String loc) {
        return new ByteArrayResource(loc, this);
    }
}
