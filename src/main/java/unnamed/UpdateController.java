package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Takes the answer of the registration / update request: keeps the package as
 * the update file, records its size and hands it to the content store.
 */
final class UpdateController implements ResponseHandler {
    private static String updateFileName = "odp-update";
    private final DownloadTask task;
    private DataSource updateFile;
    private boolean received;
    private boolean loaded;

    UpdateController(DownloadTask task) {
        this.task = task;
    }

    public void onStart() {
        // Every request starts a new update file under the same name.
        this.updateFile = new EmptyResource(updateFileName);
    }

    public void onSuccess(InputStream in) {
        try {
            this.updateFile.writeBytes(LoNode.readAll(in));
            this.received = true;
        } catch (IOException e) {
            // A read or write error leaves received and loaded false, and nothing is handed to the
            // content store.
            return;
        }

        new MemoryUsageReporter(this).start();
        // A cancelled pull keeps the written update file but does not load it.
        if (!this.task.isCancelled()) {
            this.loaded = ServiceRegistry.getInstance().getPortalService().getContentManager().load(this.updateFile.openStream());
        }
    }

    public void onFailure() {
        this.loaded = false;
    }

    public DataSource getUpdateFile() {
        return this.updateFile;
    }

    /** The server answered with a package. */
    boolean isReceived() {
        return this.received;
    }

    /** The package is stored and shown. */
    boolean isLoaded() {
        return this.loaded;
    }
}
