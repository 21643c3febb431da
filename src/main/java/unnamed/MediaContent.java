package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A media content with a content id, a mime type and the persisted data it consists of.
 */
public abstract class MediaContent {
    /**
     * The mime type of an animated GIF image: "image/gif".
     */
    private static String GIF_MIME = "image/gif";

    /**
     * The mime type of a PNG image: "image/png".
     */
    private static String PNG_MIME = "image/png";

    /**
     * The mime type of a BMP image: "image/bmp".
     */
    private static String BMP_MIME = "image/bmp";

    /**
     * The mime type of a JPEG image: "image/jpeg".
     */
    private static String JPEG_MIME = "image/jpeg";

    /**
     * The mime type of a JPG image: "image/jpg".
     */
    private static String JPG_MIME = "image/jpg";

    /**
     * The mime type of an XML/SVG image: "image/svg+xml"
     */
    private static String SVG_MIME = "image/svg+xml";

    /**
     * The mime type of an XML/SVG text: "text/svg"
     */
    private static String SVG_TEXT_MIME = "text/svg";

    /**
     * The mime type of an XML: "application/xml"
     */
    private static String XML_MIME = "application/xml";

    /**
     * The mime type of an audio: "audio/mpeg"
     */
    private static String MPEG_MIME = "audio/mpeg";

    /**
     * The mime type of an audio: "audio/3gpp"
     */
    private static String AUDIO_3GPP_MIME = "audio/3gpp";

    /**
     * The mime type of an audio: "audio/midi"
     */
    private static String MIDI_MIME = "audio/midi";

    /**
     * The mime type of an audio: "audio/x-ms-wma"
     */
    private static String WMA_MIME = "audio/x-ms-wma";

    /**
     * The mime type of an audio: "audio/mp3"
     */
    private static String MP3_MIME = "audio/mp3";

    /**
     * The mime type of a video: "video/3gpp"
     */
    private static String VIDEO_3GPP_MIME = "video/3gpp";

    /**
     * The mime type of ad meta data: "application/ad-metadata"
     */
    private static String AD_METADATA_MIME = "application/ad-metadata";

    /**
     * The content id of a media content.
     */
    protected final String contentId;

    /**
     * The mime type of the content.
     */
    protected final String mimeType;

    /**
     * The persister holding the actual content.
     */
    protected final DataSource persister;

    /**
     * Reads a MediaContent from a DataInputStream. The stream is expected to return the following sequence of values:
     * <pre>
     * String contentId
     * String  mime type
     * int contentLength
     * byte[]  content
     * </pre>
     *
     *
     * @param input        a <code>DataInputStream</code>
     * @param loc          the location; the data is only persisted if it is not <code>null</code>
     * @param isCompressed flag passed on to the persister
     * @return a <code>MediaContent</code> value, or <code>null</code> if it could not be read
     */
    public static MediaContent create(DataInputStream input, String loc, boolean isCompressed) {
        MediaContent content = null;
        String contentId;
        String mimeType;
        byte[] bytes;

        try {
            contentId = input.readUTF();
            // Lowercasing makes the type match case-insensitive, so "IMAGE/PNG" is treated as
            // "image/png".
            mimeType = input.readUTF().toLowerCase();
            // A negative length throws, and too few remaining bytes make readFully throw. Either
            // way the catch below makes the result null.
            bytes = new byte[input.readInt()];
            input.readFully(bytes);

            // PNG, BMP, JPEG, JPG and GIF all become the same resource type.
            if (PNG_MIME.equals(mimeType) || BMP_MIME.equals(mimeType) || JPEG_MIME.equals(mimeType) || JPG_MIME.equals(mimeType)) {
                content = new ImageResource(loc, contentId, mimeType);
            } else if (GIF_MIME.equals(mimeType)) {
                content = new ImageResource(loc, contentId, mimeType);
            } else if (SVG_MIME.equals(mimeType) || SVG_TEXT_MIME.equals(mimeType) || XML_MIME.equals(mimeType)) {
                content = new ByteArrayResource(loc, contentId, mimeType);
            } else if (AD_METADATA_MIME.equals(mimeType)) {
                // the ad placeholder read from its meta data; its storage keeps the ad state
                content = new ItemSelector(loc, contentId, mimeType, bytes);
            } else if (MPEG_MIME.equals(mimeType) || AUDIO_3GPP_MIME.equals(mimeType) || MIDI_MIME.equals(mimeType)
                       || WMA_MIME.equals(mimeType) || MP3_MIME.equals(mimeType)) {
                content = new ChildKey(loc, contentId, mimeType);
            } else if (VIDEO_3GPP_MIME.equals(mimeType)) {
                content = new SubNode(loc, contentId, mimeType);
            }

            // An unrecognised type leaves content null. With a location, persist then throws and
            // is caught; without one, null is returned directly.
            if (loc != null) {
                // With a null location the bytes are not persisted here. Only the ad metadata
                // branch hands them to its constructor.
                content.persist(bytes, isCompressed);
            }
        } catch (Exception e) {
            // Any read, construction or persist failure is reported as a null result rather than
            // an exception.
            content = null;
        }
        return content;
    }

    /**
     * Creates a new content.
     *
     * @param loc       the location, or <code>null</code> for the default location
     * @param contentId the content's content id
     * @param mimeType  the mime type of the content
     */
    protected MediaContent(String loc, String contentId, String mimeType) {
        this.contentId = contentId;
        this.mimeType = mimeType;

        // A null location is replaced by the current settings' getOdpSlot value before the
        // persister is made.
        if (loc == null) {
            loc = ServiceRegistry.getInstance().getPortalService().getSettings().getOdpSlot();
        }

        this.persister = NameFactory.createNode(loc, contentId);
    }

    /**
     * Creates a copy of a content: its data are copied into a persister at the given location.
     *
     * @param loc     the location of the copy, or <code>null</code> for the default location
     * @param content the content to copy
     */
    protected MediaContent(String loc, MediaContent content) {
        this.contentId = content.contentId;
        this.mimeType = content.mimeType;

        if (loc == null) {
            loc = ServiceRegistry.getInstance().getPortalService().getSettings().getOdpSlot();
        }

        // The copy's persister is built from the source content's persister, so the data come from
        // there and not from a byte array.
        this.persister = NameFactory.createChild(content.persister, loc, this.contentId);
    }

    /**
     * Persists the actual data represented by this content.
     *
     * @param raw          the byte array to persist
     * @param isCompressed flag passed on to the persister
     */
    public void persist(byte[] raw, boolean isCompressed) throws IOException {
        // A false return from the persister is turned into an IOException, which makes create
        // return null.
        if (!this.persister.appendBytes(raw, isCompressed)) {
            throw new IOException("Data could not be persisted.");
        }
    }

    /**
     * Gets the persister's location
     *
     * @return the location or <code>null</code> if the persister has no path
     */
    public String getLocation() {
        // Only a LoNode persister has a path; any other persister gives null.
        if (persister instanceof LoNode) {
            return ((LoNode) persister).getPath();
        }
        return null;
    }

    /**
     * Gets the size of this content in persistent storage.
     *
     * @return a value of <code>long</code>
     */
    public long getSize() {
        long length = 0;

        // Without a persister the size is reported as 0.
        if (persister != null) {
            length = persister.getSize();
        }
        return length;
    }

    /**
     * Copies this media content to another location.
     *
     * @param loc the location of the copy (a slot name)
     * @return the copy
     */
    public abstract MediaContent copyTo(String loc);

    /**
     * Gets the content id of this media content.
     *
     * @return the content id
     */
    public String getContentId() {
        return this.contentId;
    }

    /**
     * Gets the mime type of this content.
     *
     * @return the mime type
     */
    public String getMimeType() {
        return this.mimeType;
    }

    /**
     * Gets the bytes of the data represented by this content.
     *
     * @return the bytes
     */
    public byte[] getBytes() {
        return this.persister.readBytes();
    }

    /**
     * Returns an InputStream onto the data represented by this content.
     *
     * @return a <code>InputStream</code> value
     */
    public InputStream openStream() {
        return this.persister.openStream();
    }

    /**
     * String representation of this media content
     *
     * @return String representation
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("Content id=\"");
        stringBuffer.append(this.contentId);
        stringBuffer.append("\" type=\"");
        stringBuffer.append(this.mimeType);

        stringBuffer.append("\"persister=\"");
        stringBuffer.append(this.persister.toString());

        stringBuffer.append("\"");
        return stringBuffer.toString();
    }
}
