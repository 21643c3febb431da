/*
 * Chooses which ad campaign an ad placeholder shows, parsing the campaign list from metadata in
 * the first constructor. nextItem picks a campaign according to the mode ("view" rotates, "count"
 * repeats each campaign a set number of times, "schedule" follows time windows) and marks the
 * selector dirty. onPageShown later records what was shown in the persisted (id, count) state and
 * logs a tracker event, then clears dirty. Copies made by copyTo share the campaign list and the
 * storage node with their source.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ItemSelector extends MediaContent implements ResultListener {
   public static String MARKER = "AZ~";
   private static String viewMode = "view";
   private static String countMode = "count";
   private static String scheduleMode = "schedule";
   /**
    * Set to "view" by the static initializer at the end of the class, and used whenever the
    * metadata carries an empty mode.
    */
   private static String defaultMode;
   private String key;
   private String mode;
   private Vector items;
   private boolean exclusive = false;
   private DataSource storage;
   private boolean dirty = false;

   /**
    * An ad placeholder read from its ad metadata (mime type application/ad-metadata),
    * written with DataOutputStream: UTF key, UTF mode ("view", "count" or "schedule";
    * empty: view), boolean exclusive, int campaigns, and per campaign: UTF id, UTF action,
    * UTF content placeholder, UTF campaign id, int number of views, long start time,
    * long end time (server time in ms, -1: none), int order. The metadata are the
    * content's data (read back from its storage when none are given); the id of the
    * campaign shown last and its count are stored under MARKER + key.
    */
   public ItemSelector(String loc, String contentId, String mimeType, byte[] metadata) {
      super(loc, contentId, mimeType);
      this.key = contentId;
      this.mode = defaultMode;
      this.items = new Vector();
      // With no metadata passed in, the bytes are read back from the content's own persister.
      if (metadata == null || metadata.length == 0) {
         metadata = this.persister.readBytes();
      }

      // If the data are truncated or corrupt, parsing stops silently and keeps the campaigns read
      // so far; if even the first read fails, key stays contentId and mode stays the default.
      try {
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(metadata));
         this.key = in.readUTF();
         String metadataMode = in.readUTF();
         if (!XmlConstants.emptyString.equals(metadataMode)) {
            this.mode = metadataMode;
         }
         this.exclusive = in.readBoolean();
         int count = in.readInt();
         for(int i = 0; i < count; ++i) {
            // Java evaluates arguments left to right, so the reads happen in the same order as the
            // fields in the stream.
            this.items.addElement(new AdCampaign(in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(), in.readInt(), in.readLong(), in.readLong(), in.readInt()));
         }
      } catch (Exception ex) {
      }
      // Created after parsing, so the state node is named from the key in the metadata rather than
      // from contentId.
      this.storage = NameFactory.createNode(MARKER, this.key);
   }

   /**
    * The items Vector and the storage node are shared rather than copied, so every copy reads and
    * updates the same last-shown state.
    */
   public ItemSelector(String loc, ItemSelector source) {
      super(loc, source);
      this.items = source.items;
      this.storage = source.storage;
      this.key = source.key;
      this.mode = source.mode;
      this.exclusive = source.exclusive;
      this.dirty = source.dirty;
   }

   public MediaContent copyTo(String loc) {
      return new ItemSelector(loc, this);
   }

   public synchronized AdCampaign nextItem() {
      // Dirty is set even when EMPTY is returned, so the next onPageShown still records and logs
      // for the children bound to this selector.
      this.dirty = true;
      if (this.items == null || this.items.size() == 0) {
         return AdCampaign.EMPTY;
      } else {
         // Round robin that starts just after the last shown campaign. indexOf returns -1 for an
         // unknown id, so the scan then starts at 0. Example with 3 items and last shown at index
         // 2: it tries 0, 1 and then 2, so the same campaign comes back only when the other two
         // are expired.
         if (viewMode.equals(this.mode)) {
            int index = this.indexOf(this.loadState().name);

            for(int attempt = 0; attempt < this.items.size(); ++attempt) {
               index = (index + 1) % this.items.size();
               AdCampaign campaign = (AdCampaign)this.items.elementAt(index);
               if (campaign != null && !isExpired(campaign)) {
                  return campaign;
               }
            }
         } else {
            StoredState state;
            int index;
            // Keeps the stored campaign until its count reaches getNumberOfViews, then moves
            // forward to the next campaign that is not expired and never wraps around. Example:
            // stored count 2 with 3 views returns the same campaign; with count 3 the scan
            // continues from the next index. If the stored id equals EMPTY's id, EMPTY is
            // returned.
            if (countMode.equals(this.mode)) {
               state = this.loadState();
               if (!AdCampaign.EMPTY.getId().equals(state.name)) {
                  index = this.indexOf(state.name);
                  if (index != -1 && index < this.items.size()) {
                     AdCampaign current = (AdCampaign)this.items.elementAt(index);
                     if (current != null && !isExpired(current) && state.count < current.getNumberOfViews()) {
                        return current;
                     }
                  }

                  // An unknown id gives -1 here, so the increment makes the scan start at the
                  // first campaign.
                  ++index;

                  while(index < this.items.size()) {
                     AdCampaign next = (AdCampaign)this.items.elementAt(index);
                     if (next != null && !isExpired(next)) {
                        return next;
                     }

                     ++index;
                  }
               }
            } else if (scheduleMode.equals(this.mode)) {
               // Returns the first campaign, in list order, that is not expired and has both times
               // set with start <= now < end.
               long now = GraphicsUtil.serverTime();

               for(index = 0; index < this.items.size(); ++index) {
                  AdCampaign campaign = (AdCampaign)this.items.elementAt(index);
                  long startTime = campaign.getStartTime();
                  long endTime = campaign.getEndTime();
                  if (campaign != null && !isExpired(campaign) && startTime != -1L && startTime <= now && endTime != -1L && endTime > now) {
                     return campaign;
                  }
               }
            }
         }

         return AdCampaign.EMPTY;
      }
   }

   /**
    * Returns -1 for a null or empty id as well as for an id that no campaign has.
    */
   private int indexOf(String id) {
      if (id != null && !XmlConstants.emptyString.equals(id)) {
         for(int i = 0; i < this.items.size(); ++i) {
            if (id.equals(((AdCampaign)this.items.elementAt(i)).getId())) {
               return i;
            }
         }

         return -1;
      } else {
         return -1;
      }
   }

   /**
    * An end time of -1 means the campaign never expires; otherwise it counts as expired once
    * server time reaches the end time.
    */
   private static boolean isExpired(AdCampaign campaign) {
      if (campaign.getEndTime() == -1L) {
         return false;
      } else {
         return GraphicsUtil.serverTime() >= campaign.getEndTime();
      }
   }

   public String getKey() {
      return this.key;
   }

   /**
    * Increments the count when the id matches the stored one and otherwise starts again at 1.
    * Example: stored ("a", 2) becomes ("a", 3) for "a" and ("b", 1) for "b".
    */
   private void recordShown(String id) {
      StoredState state = this.loadState();
      int count;
      if (id != null && !XmlConstants.emptyString.equals(id) && id.equals(state.name)) {
         count = state.count + 1;
      } else {
         count = 1;
      }

      this.store(id, count);
   }

   /**
    * The stored format is a UTF name followed by an int count, the same layout loadState reads
    * back.
    */
   private void store(String name, int count) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);

      try {
         out.writeUTF(name);
         out.writeInt(count);
      } catch (IOException ex) {
      }

      this.storage.writeBytes(bytes.toByteArray());
   }

   private StoredState loadState() {
      byte[] data = this.storage.readBytes();
      String name;
      int count;
      // When nothing is stored yet, the storage is first set to ("", 0), so later reads find valid
      // data.
      if (data == null) {
         this.store(XmlConstants.emptyString, 0);
         name = XmlConstants.emptyString;
         count = 0;
      } else {
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

         try {
            name = in.readUTF();
            count = in.readInt();
         } catch (IOException ex) {
            // Unreadable stored data falls back to ("", 0) but is not overwritten here.
            name = XmlConstants.emptyString;
            count = 0;
         }
      }

      return new StoredState(this, name, count);
   }

   public void onPageShown(ListPanel panel, String contentId) {
      Vector children = panel.getChildren2();
      if (children != null && children.size() != 0) {
         // Runs only after a nextItem call, so showing the same page again does not count or log
         // twice. Only children whose selector is this instance are handled.
         if (this.dirty) {
            for(int i = 0; i < children.size(); ++i) {
               FocusableItem child = (FocusableItem)children.elementAt(i);
               if (child.getSelector() == this) {
                  child.getSelector().recordShown(child.getCampaign().getId());
                  // A replaced campaign still has its view counted but is not logged to the
                  // tracker.
                  if (!child.getCampaign().isReplaced()) {
                     ServiceRegistry.getInstance().getPortalService().getTracker().logEvent(child.getSelector().getKey(), child.getCampaign().getId(), child.getCampaign().getCampaignId());
                  }
               }
            }

            this.dirty = false;
         }

      }
   }

   public void onPageHidden(ListPanel panel) {
   }

   static {
      defaultMode = viewMode;
   }
}
