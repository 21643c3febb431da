package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Data kept in memory only, under a name; nothing reaches the record store.
 */
final class EmptyResource implements DataSource {
    private final String name;
    /**
     * null means no data: exists() is false, and the count and the size are 0.
     */
    private byte[] data;

    EmptyResource(String name) {
        this.name = name;
    }

    void setData(byte[] data) {
        this.data = data;
    }

    public int getCount() {
        // Held data count as one record, whatever was appended.
        return this.data == null ? 0 : 1;
    }

    public long getSize() {
        return this.data == null ? 0L : this.data.length;
    }

    public InputStream openStream() {
        return this.data == null ? null : new ByteArrayInputStream(this.data);
    }

    public boolean exists() {
        return this.data != null;
    }

    public byte[] readBytes() {
        // Returns the held array itself, so changing it changes this resource.
        return this.data;
    }

    public boolean appendBytes(byte[] newBytes, boolean atFront) {
        if (this.data == null) {
            // The first append keeps the given array as it is, without copying it.
            this.data = newBytes;
            return true;
        }
        // e.g. 3 held bytes and 2 new ones make 5. With atFront the 2 new bytes come first.
        byte[] all = new byte[this.data.length + newBytes.length];
        if (atFront) {
            System.arraycopy(newBytes, 0, all, 0, newBytes.length);
            System.arraycopy(this.data, 0, all, newBytes.length, this.data.length);
        } else {
            System.arraycopy(this.data, 0, all, 0, this.data.length);
            System.arraycopy(newBytes, 0, all, this.data.length, newBytes.length);
        }
        this.data = all;
        return true;
    }

    public boolean writeBytes(byte[] newBytes) {
        this.data = newBytes;
        return true;
    }

    public String toString() {
        return this.name;
    }
}
