/*
 * Holds one slot's property stores and its media contents keyed by content id, and merges a
 * replacement slot into it. merge copies settings, placeholders, manifest and layout before the
 * contents, because mergeContents reads the merged manifest to decide which ids to pull from the
 * replacement. isComplete requires the stored contents to match the manifest ids exactly and the
 * content named by the CONFIG_FILE placeholder to have bytes. A slot built with an explicit name
 * is managed and stores copies made by copyTo for its name; the no-argument constructor takes its
 * name from the portal settings and stores replacement contents as they are.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class ContentSlot {
  // Constants.
  private static String ODP_PREFIX = "odp://";
  public static String CONFIG_FILE = "config.xml";
  static String manifestKey = "manifest";
  private final String slotName;
  private boolean managed;

  // Initialized up front so that getValue calls never hit null.
  public PropertyStore settings;
  public PropertyStore placeholders;
  public PropertyStore manifest;
  public PropertyStore layout;

  /**
   * Maps content id to MediaContent; an id may appear here without being listed in the manifest.
   */
  Hashtable contents;

  // Operations
  public ContentSlot() {
    settings = new PropertyStore();
    placeholders = new PropertyStore();
    manifest = new PropertyStore();
    layout = new PropertyStore();
    contents = new Hashtable();
    slotName = ServiceRegistry.getInstance().getPortalService()
        .getSettings().getOdpSlot();
    managed = false;
  }

  public ContentSlot(String aSlotName) {
    settings = new PropertyStore();
    placeholders = new PropertyStore();
    manifest = new PropertyStore();
    layout = new PropertyStore();
    contents = new Hashtable();
    slotName = aSlotName;
    managed = true;
  }

  public void addContent(MediaContent mediaContent) {
    // A content whose id is already present replaces the earlier entry; Hashtable rejects a null
    // id or value with a NullPointerException.
    contents.put(mediaContent.getContentId(), mediaContent);
  }

  public MediaContent getContent(String contentId) {
    MediaContent result = null;
    if (contentId != null) {
      if (contentId.startsWith(ODP_PREFIX)) {
        contentId = contentId.substring(6);
      }
      result = (MediaContent) contents.get(contentId);
    }
    return result;
  }

  public MediaContent find(String contentId) {
    return getContent(contentId);
  }

  public MediaContent getDefaultContent() {
    // The default content is the one whose id is stored under the CONFIG_FILE key of placeholders;
    // with no such placeholder the null id yields null.
    return getContent(placeholders.getValue(CONFIG_FILE));
  }

  /**
   * Ids are joined with '_' in Hashtable enumeration order, which is unspecified.
   */
  public String getContentIds() {
    Enumeration e = contents.elements();
    StringBuffer buf = null;
    while (e.hasMoreElements()) {
      MediaContent mediaContent = (MediaContent) e.nextElement();
      String id = mediaContent.getContentId();
      if (buf == null) {
        buf = new StringBuffer(id);
      } else {
        buf.append('_').append(id);
      }
    }
    // An empty slot gives null rather than an empty string.
    return buf == null ? null : buf.toString();
  }

  public String getJoinedNames() {
    return NameFactory.joinNames(contents.elements());
  }

  public void merge(ContentSlot replacement, ProgressListener progress) {
    // Update settings and placeholders...
    settings.putAll(replacement.settings);
    placeholders.putAll(replacement.placeholders);
    // ...then manifest (contents checks on this)
    manifest.putAll(replacement.manifest);
    // ...then any remaining properties.
    layout.putAll(replacement.layout);
    // Finally the contents listed in the manifest.
    mergeContents(replacement, progress);
  }

  void setManaged(boolean managed) {
    this.managed = managed;
  }

  private void mergeContents(ContentSlot other, ProgressListener progress) {
    // These ids come from the manifest after merge has copied the replacement's manifest in.
    Vector entries = getManifestEntries();
    if (progress != null) {
      // The total counts every manifest entry, including ones already present, matching the one
      // advance call per entry below.
      progress.setTotal(entries.size());
    }
    for (int i = 0; i < entries.size(); ++i) {
      String contentId = (String) entries.elementAt(i);
      MediaContent mediaContent = getContent(contentId);
      if (mediaContent == null) {
        // Only take content that is not here yet.
        mediaContent = other.getContent(contentId);
        if (mediaContent != null) {
          // Managed slots copy the content to this slot first.
          if (managed) {
            addContent(mediaContent.copyTo(slotName));
          } else {
            addContent(mediaContent);
          }
        }
      }
      if (progress != null) {
        progress.advance();
      }
    }
  }

  public boolean isComplete() {
    final Vector entries = getManifestEntries();
    // Counts are compared first: a manifest listing a and b against contents a, b and c is
    // incomplete even though both listed ids exist.
    if (contents.size() != entries.size()) {
      return false;
    }
    for (int i = 0; i < entries.size(); ++i) {
      if (contents.get(entries.elementAt(i)) == null) {
        return false;
      }
    }
    // The content named by the CONFIG_FILE placeholder must be loaded and have non-null bytes.
    if (placeholders.getValue(CONFIG_FILE) == null
        || contents.get(placeholders.getValue(CONFIG_FILE)) == null
        || ((MediaContent) contents.get(placeholders.getValue(CONFIG_FILE)))
            .getBytes() == null) {
      return false;
    }
    return true;
  }

  private Vector getManifestEntries() {
    final String manifestValue = manifest
        .getValue(manifestKey);
    final Vector result = new Vector();
    if (manifestValue != null) {
      char[] manifestChars = manifestValue.toCharArray();
      // Splits the manifest value at each '_' by hand, building each piece from
      // XmlConstants.emptyString; a piece is added at every delimiter, even if nothing was
      // collected since the last one.
      int ptr = -1;
      String current = XmlConstants.emptyString;
      char delim = '_';
      // The test compares ptr before the increment, so the body sees ptr run from 0 to length - 1.
      while (ptr++ < manifestValue.length() - 1) {
        if (manifestChars[ptr] == delim) {
          result.addElement(current);
          current = XmlConstants.emptyString;
        } else {
          current += manifestValue.charAt(ptr);
        }
      }
      // The last piece is added only if it differs from XmlConstants.emptyString, so a trailing
      // '_' adds no extra entry.
      if (!current.equals(XmlConstants.emptyString)) {
        result.addElement(current);
      }
    }
    return result;
  }

  public String toString() {
    // Reparses the manifest on each call; a slot with no contents prints its ids as "null".
    return "(Slot: " + slotName + ", required # content:"
        + getManifestEntries().size() + ", available # content: "
        + contents.size() + ") " + " available: " + getContentIds()
        + "   settings: " + settings.toString();
  }
}
