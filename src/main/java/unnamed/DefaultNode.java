package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Stored data in the record store named location + name; the data are its
 * records in the order they were added.
 */
final class DefaultNode implements DataSource {
    private final String name;

    /**
     * The record store name is base and suffix joined, e.g. "a" + "b" gives "ab".
     */
    DefaultNode(String base, String suffix) {
        this.name = base + suffix;
    }

    /** A copy of the parent's data in another location. */
    DefaultNode(DefaultNode parent, String base, String suffix) {
        // Copies the parent's bytes as one record. A parent with no data leaves this store as it
        // is.
        this(base, suffix);
        byte[] data = parent.readBytes();
        if (data != null) {
            this.writeBytes(data);
        }
    }

    /** Deletes every record store whose name starts with path; true when the path is free. */
    static boolean deletePath(String path) {
        // Matches by prefix, so deleting "slot1" also deletes "slot10". The first failed delete
        // stops the loop and leaves the later stores in place.
        String[] names = RecordStore.listRecordStores();
        if (names != null) {
            for (int i = 0; i < names.length; ++i) {
                if (names[i].startsWith(path)) {
                    try {
                        RecordStore.deleteRecordStore(names[i]);
                    } catch (RecordStoreException e) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public int getCount() {
        // Opened without create, so counting never makes an empty store.
        RecordStore store = this.open(false);
        if (store == null) {
            return 0;
        }
        try {
            return store.getNumRecords();
        } catch (RecordStoreException e) {
            return 0;
        } finally {
            close(store);
        }
    }

    public long getSize() {
        byte[] data = this.readBytes();
        // The size of all records joined. A missing store, or one with no records, counts 0.
        return data == null ? 0L : data.length;
    }

    public InputStream openStream() {
        byte[] data = this.readBytes();
        return data == null ? null : new ByteArrayInputStream(data);
    }

    public boolean exists() {
        RecordStore store = this.open(false);
        close(store);
        return store != null;
    }

    /**
     * Joins every record in id order. Returns null for a missing store or one with no records.
     */
    public byte[] readBytes() {
        RecordStore store = this.open(false);
        if (store == null) {
            return null;
        }
        try {
            if (store.getNumRecords() == 0) {
                return null;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Record ids start at 1. The ids of deleted records throw and are skipped below.
            int next = store.getNextRecordID();
            for (int id = 1; id < next; ++id) {
                try {
                    byte[] record = store.getRecord(id);
                    if (record != null) {
                        buffer.write(record, 0, record.length);
                    }
                } catch (javax.microedition.rms.InvalidRecordIDException e) {
                    // deleted record
                }
            }
            return buffer.toByteArray();
        } catch (RecordStoreException e) {
            return null;
        } finally {
            close(store);
        }
    }

    /**
     * At the front, the store is rewritten as one record holding the new bytes, then the old ones.
     * Otherwise the new bytes become one more record.
     */
    public boolean appendBytes(byte[] newBytes, boolean atFront) {
        if (atFront) {
            byte[] old = this.readBytes();
            if (old != null && old.length > 0) {
                byte[] all = new byte[newBytes.length + old.length];
                System.arraycopy(newBytes, 0, all, 0, newBytes.length);
                System.arraycopy(old, 0, all, newBytes.length, old.length);
                return this.writeBytes(all);
            }
        }
        // Creates the store when needed. A front append onto an empty store also ends up here.
        RecordStore store = this.open(true);
        if (store == null) {
            return false;
        }
        try {
            store.addRecord(newBytes, 0, newBytes.length);
            return true;
        } catch (RecordStoreException e) {
            return false;
        } finally {
            close(store);
        }
    }

    public boolean writeBytes(byte[] newBytes) {
        try {
            // Delete, then re-add, so the store ends with a single record. The old data are gone
            // before the new record is added.
            RecordStore.deleteRecordStore(this.name);
        } catch (RecordStoreNotFoundException e) {
        } catch (RecordStoreException e) {
            // A store that exists but cannot be deleted keeps its data, and the write reports
            // false.
            return false;
        }
        return this.appendBytes(newBytes, false);
    }

    /**
     * Returns null on any record store error, so callers treat a failure like a missing store.
     */
    private RecordStore open(boolean create) {
        try {
            return RecordStore.openRecordStore(this.name, create);
        } catch (RecordStoreException e) {
            return null;
        }
    }

    /**
     * Accepts null so that every finally can call it without a check. Close errors are ignored.
     */
    private static void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
            }
        }
    }

    public String toString() {
        return this.name;
    }
}
