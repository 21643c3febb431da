package unnamed;

class MemoryUsageReporter extends Thread {
    private final UpdateController source;

    MemoryUsageReporter(UpdateController source) {
        this.source = source;
    }

    public void run() {
        ServiceRegistry.getInstance().getLmService().getSettings().setLatestUpdateFileSize(ServiceRegistry.getInstance().getLmService().getUpdateFile().getSize() / 1024L);
    }
}
