/*
 * A thread that writes the controller's update file size into portal settings, in kilobytes by
 * integer division by 1024.
 */
package unnamed;

class MemoryUsageReporter extends Thread {
    private final UpdateController source;

    MemoryUsageReporter(UpdateController source) {
        this.source = source;
    }

    public void run() {
        ServiceRegistry.getInstance().getPortalService().getSettings().setLatestUpdateFileSize(this.source.getUpdateFile().getSize() / 1024L);
    }
}
