package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Stored data in a file of the phone's file system, file:///root1/ + location + name,
 * read and written through the generic connection framework; players can open
 * its path (MediaContent.getLocation).
 */
final class LoNode implements DataSource {
    private static String fileRoot = "file:///root1/";
    private final String path;

    LoNode(String base, String suffix) {
        this.path = fileRoot + base + suffix;
    }

    /** A copy of the parent's data in another location. */
    LoNode(DataSource parent, String base, String suffix) {
        this(base, suffix);
        // The copy is written only when the parent has data.
        byte[] data = parent.readBytes();
        if (data != null) {
            this.writeBytes(data);
        }
    }

    /** Deletes every file whose name starts with path; true when the path is free. */
    static boolean deletePath(String path) {
        try {
            FileConnection root = (FileConnection) Connector.open(fileRoot);
            try {
                for (Enumeration names = root.list(); names.hasMoreElements();) {
                    String name = (String) names.nextElement();
                    if (name.startsWith(path)) {
                        FileConnection file = (FileConnection) Connector.open(fileRoot + name);
                        try {
                            file.delete();
                        } finally {
                            file.close();
                        }
                    }
                }
            } finally {
                root.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        } catch (SecurityException e) {
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public String getPath() {
        return this.path;
    }

    public int getCount() {
        // Reads the whole file just to answer 0 or 1.
        return this.readBytes() == null ? 0 : 1;
    }

    public long getSize() {
        byte[] data = this.readBytes();
        // Reads the whole file to count its bytes; 0 when it cannot be read.
        return data == null ? 0L : data.length;
    }

    public InputStream openStream() {
        try {
            return Connector.openInputStream(this.path);
        } catch (IOException e) {
            // Every failure to open gives null, not an exception.
            return null;
        } catch (SecurityException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public boolean exists() {
        // An empty file exists, since reading it gives an empty array rather than null.
        return this.readBytes() != null;
    }

    /** All the bytes of a stream, to its end. */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int read;
        // Reads in 1024-byte chunks until end of stream.
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }

    public byte[] readBytes() {
        InputStream in = this.openStream();
        if (in == null) {
            return null;
        }
        try {
            return readAll(in);
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is always closed, and an error on closing is ignored.
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    public boolean appendBytes(byte[] newBytes, boolean atFront) {
        byte[] old = this.readBytes();
        // A missing or empty file is just written with the new bytes. Otherwise the whole file is
        // read, joined and written again.
        if (old == null || old.length == 0) {
            return this.writeBytes(newBytes);
        }
        byte[] all = new byte[old.length + newBytes.length];
        if (atFront) {
            System.arraycopy(newBytes, 0, all, 0, newBytes.length);
            System.arraycopy(old, 0, all, newBytes.length, old.length);
        } else {
            System.arraycopy(old, 0, all, 0, old.length);
            System.arraycopy(newBytes, 0, all, old.length, newBytes.length);
        }
        return this.writeBytes(all);
    }

    public boolean writeBytes(byte[] newBytes) {
        FileConnection file = null;
        OutputStream out = null;
        try {
            file = (FileConnection) Connector.open(this.path);
            // An existing file is cut to 0 bytes first, so nothing of the old, longer content is
            // left.
            if (file.exists()) {
                file.truncate(0);
            } else {
                file.create();
            }
            out = file.openOutputStream();
            out.write(newBytes);
            // Errors on closing are ignored, so true can still come back when a close fails.
            return true;
        } catch (IOException e) {
            return false;
        } catch (SecurityException e) {
            return false;
        } catch (IllegalArgumentException e) {
            return false;
        } finally {
            // The stream is closed before its file connection.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public String toString() {
        return this.path;
    }
}
