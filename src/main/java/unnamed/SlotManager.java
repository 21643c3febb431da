package unnamed;

import java.io.ByteArrayInputStream;

/**
 * The two content slots (odp1, odp2): the current one, stored as its index in
 * the location that UpdateSettings names, and the other one, where the next
 * package goes. Listeners hear when a new slot becomes the current one.
 * With nothing stored, the current slot is the default one: the update URL
 * from the JAD property ODP-Update-URL and an update on start-up.
 */
public final class SlotManager extends EventSource {
    private static String updateUrlProperty = "ODP-Update-URL";
    private ContentSlot current;

    /**
     * Read from storage once; later calls return the cached slot.
     */
    public synchronized ContentSlot getCurrentSlot() {
        if (this.current == null) {
            this.current = this.loadCurrentSlot();
        }
        return this.current;
    }

    private ContentSlot loadCurrentSlot() {
        String location = ServiceRegistry.getInstance().getPortalService().getSettings().getOdpSlot();
        byte[] index = NameFactory.createNode(location, XmlConstants.emptyString).readBytes();
        // A missing or empty index means nothing is stored yet, so the default slot is used.
        if (index != null && index.length > 0) {
            return ConfigCodec.decode(new ByteArrayInputStream(index));
        }
        return createDefaultSlot();
    }

    private static ContentSlot createDefaultSlot() {
        ContentSlot slot = new ContentSlot();
        String updateUrl = AppManager.getInstance().getNavigator().lookupString(updateUrlProperty);
        if (updateUrl != null) {
            // Stored trimmed; without the property, no update URL is set.
            slot.settings.put(new KeyValue("client_initiated_update_url", updateUrl.trim()));
        }
        // The default slot always updates on start-up.
        slot.settings.put(new KeyValue("client_update_on_startup", XmlConstants.trueString));
        return slot;
    }

    /** The location for the next package: the other slot, cleared of what a failed pull left. */
    String prepareNextSlot() {
        String next = ServiceRegistry.getInstance().getPortalService().getSettings().getOtherOdpSlot();
        // Deleting first keeps leftovers of a failed pull out of the new package.
        NameFactory.deletePath(next);
        return next;
    }

    /** A complete slot read into the other location becomes the current one; the old one is deleted. */
    void setCurrentSlot(ContentSlot slot) {
        UpdateSettings settings = ServiceRegistry.getInstance().getPortalService().getSettings();
        String old = settings.getOdpSlot();
        // The slot is written to the other location before the switch; the old slot is deleted
        // only after it.
        NameFactory.createNode(settings.getOtherOdpSlot(), XmlConstants.emptyString).writeBytes(ConfigCodec.encode(slot));
        settings.switchOdpSlot();
        // Only the field swap is locked, so the file work runs outside the lock.
        synchronized (this) {
            this.current = slot;
        }
        NameFactory.deletePath(old);
        // Listeners hear only after the new slot is current and the old one is deleted.
        this.notifyListeners();
    }
}
