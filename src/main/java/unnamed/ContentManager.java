package unnamed;

import java.io.InputStream;

/**
 * The content store: reads a content package into the other slot, completes it
 * with the contents of the current one, and when complete stores it as the
 * current slot and shows its menu; an incomplete one is dropped and the stored
 * content stays. Resolves content ids in the current slot.
 */
public final class ContentManager {

    /**
     * Synchronized so that two packages never fill the next slot at the same time.
     */
    public synchronized boolean load(InputStream stream) {
        SlotManager slots = ServiceRegistry.getInstance().getPortalService().getSlotManager();
        ContentSlot current = slots.getCurrentSlot();
        String next = slots.prepareNextSlot();
        DownloadTask task = ClientUpdater.getInstance().getCurrentTask();
        // Progress goes to a pull that is still running. A finished task or no task gets none.
        ProgressListener progress = task != null && !task.isFinished() ? task.getProgress() : null;

        ContentSlot fresh = ConfigCodec.readWithListener(stream, progress, next, true);
        // The new slot is completed with the current contents before the completeness check.
        fresh.merge(current, progress);
        if (!fresh.isComplete()) {
            // Drops the partial package. The current slot stays as it was.
            NameFactory.deletePath(next);
            return false;
        }
        // The slot switches only once the package is complete, and then the menu is rebuilt from
        // it.
        slots.setCurrentSlot(fresh);
        MainController.getInstance().reloadMenu();
        return true;
    }

    /** The contents of the current slot: find(id) gives a content by its id or odp:// URL. */
    public ContentSlot getResources() {
        return ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot();
    }
}
