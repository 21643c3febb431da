package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

/**
 * Binary form of a ContentSlot made with DataOutputStream: a header, four named property sections,
 * then the content list.
 */
class ConfigCodec {
    private static String ignoredTag = "ignored";
    private static String mappingsSection = "mappings";
    private static String layoutSection = "layout";
    private static String placeholdersSection = "placeholders";
    private static String settingsSection = "settings";

    private ConfigCodec() {
    }

    public static byte[] encode(ContentSlot slot) {
        byte[] bytes = null;
        try {
            final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(buffer);
            // The header is an empty list of string pairs followed by a section count of four;
            // decode reads the pairs and discards them.
            output.writeInt(0);
            output.writeInt(4);
            output.writeUTF(layoutSection);
            output.writeUTF(ignoredTag);
            // The tag and number after each section name are written only to fill the layout;
            // readSection reads and drops them.
            output.writeInt(666);
            writeEntries(output, slot.layout);
            // Zero trailing strings for this section; readSection skips that many UTF strings.
            output.writeInt(0);
            output.writeUTF(placeholdersSection);
            output.writeUTF(ignoredTag);
            output.writeInt(666);
            writeEntries(output, slot.placeholders);
            output.writeInt(0);
            output.writeUTF(settingsSection);
            output.writeUTF(ignoredTag);
            output.writeInt(666);
            writeEntries(output, slot.settings);
            output.writeInt(0);
            output.writeUTF(mappingsSection);
            output.writeUTF(ignoredTag);
            output.writeInt(666);
            writeEntries(output, slot.manifest);
            output.writeInt(0);
            output.writeInt(slot.contents.size());
            Enumeration contents = slot.contents.elements();

            while(contents.hasMoreElements()) {
                final MediaContent content = (MediaContent)contents.nextElement();
                output.writeUTF(content.getContentId());
                output.writeUTF(content.getMimeType());
                // decode reads content records through MediaContent.create, so this record layout
                // must match what it reads.
                output.writeInt(0);
            }

            bytes = buffer.toByteArray();
        } catch (IOException e) {
        }

        // Null if writing failed.
        return bytes;
    }

    public static ContentSlot decode(InputStream stream) {
        return readWithListener(stream, null, null, true);
    }

    /**
     * Reads the layout written by encode. A non-null name labels the slot, and name and enabled
     * are passed to each MediaContent.create. A listener gets the content count through setTotal
     * and one advance per content added. Any IOException stops reading and returns the slot as
     * filled so far.
     */
    public static ContentSlot readWithListener(InputStream stream, ProgressListener listener, String name, boolean enabled) {
        final ContentSlot slot;
        if (name != null) {
            slot = new ContentSlot(name);
        } else {
            slot = new ContentSlot();
        }

        DataInputStream input = new DataInputStream(stream);

        try {
            int count = input.readInt();
            int index;
            if (count != 0) {
                for(index = 0; index < count; ++index) {
                    input.readUTF();
                    input.readUTF();
                }
            }

            count = input.readInt();

            for(index = 0; index < count; ++index) {
                readSection(slot, input);
            }

            count = input.readInt();
            if (listener != null) {
                listener.setTotal(count);
            }

            for(index = 0; index < count; ++index) {
                MediaContent content;
                // A null content ends decoding early; contents already added stay in the slot.
                if ((content = MediaContent.create(input, name, enabled)) == null) {
                    return slot;
                }

                slot.addContent(content);
                if (listener != null) {
                    listener.advance();
                }
            }

            // Bytes after the last content are never consumed.
            try {
                // trailing data is left unread
                if (input.available() > 0) {
                }
            } catch (IOException e) {
            }
        } catch (IOException e) {
        }

        return slot;
    }

    /**
     * Sections are matched by name, so their order in the stream does not matter; unknown names
     * are read and dropped.
     */
    private static void readSection(ContentSlot slot, DataInputStream input) throws IOException {
        String section = input.readUTF();
        input.readUTF();
        input.readInt();
        PropertyStore entries = readEntries(input);
        if (settingsSection.equals(section)) {
            slot.settings = entries;
        } else if (placeholdersSection.equals(section)) {
            slot.placeholders = entries;
        } else if (layoutSection.equals(section)) {
            slot.layout = entries;
        } else if (mappingsSection.equals(section)) {
            // Only the manifestKey pair is kept from the mappings section; every other entry is
            // discarded.
            slot.manifest = new PropertyStore();
            if (entries.getValue(ContentSlot.manifestKey) != null) {
                slot.manifest.put(entries.getPair(ContentSlot.manifestKey));
            }
        }

        int extraCount = input.readInt();

        for(int index = 0; index < extraCount; ++index) {
            input.readUTF();
        }

    }

    private static PropertyStore readEntries(DataInputStream input) throws IOException {
        int count = input.readInt();
        PropertyStore store = new PropertyStore();

        for(int index = 0; index < count; ++index) {
            String key = input.readUTF();
            String value = input.readUTF();
            store.put(new KeyValue(key, value));
        }

        return store;
    }

    /**
     * A null store is written as an empty section, so decode gives back an empty store instead of
     * null.
     */
    private static void writeEntries(DataOutputStream output, PropertyStore store) throws IOException {
        if (store != null) {
            output.writeInt(store.size());
            Enumeration entries = store.entries();

            while(entries.hasMoreElements()) {
                KeyValue entry = (KeyValue)entries.nextElement();
                output.writeUTF(entry.key);
                output.writeUTF(entry.value);
            }
        } else {
            output.writeInt(0);
        }

    }
}
