package unnamed;

import java.util.Vector;

/**
 * Images loaded in the background by a QueueWorker: the entries and the queue of entry
 * indexes waiting to be loaded.
 */
class ImageQueue {
    Vector entries = new Vector();
    private Vector queue = new Vector();

    static Vector getQueue(ImageQueue owner) {
        return owner.queue;
    }

    /**
     * Loads the entry's image from its path on every call. An index outside the entries throws.
     */
    static Bitmap loadBitmap(ImageQueue owner, int index) {
        return Resources.getInstance().loadImage(((Entry) owner.entries.elementAt(index)).path, null);
    }
}
