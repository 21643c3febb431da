package unnamed;

import java.util.Vector;

/**
 * Runs one content pull: the registration / update request with the status-bar
 * indicator, the package into the content store, the time of the update, the
 * layout notification when the layout id changed, then
 * the callbacks (on success the update chain). A failed pull leaves the stored
 * content as it is; a user sees the error, a silent pull that found no space
 * says so at the next chain.
 */
public class DownloadTask implements Runnable {
    private final UpdateRequest request;
    private final Vector callbacks = new Vector();
    /**
     * Guards released. showError waits on it until release() is called.
     */
    private final Object lock = new Object();
    private String roamingAnswer;
    private boolean finished;
    private boolean cancelled;
    /**
     * Set by release() to tell showError that the error popup is up.
     */
    private boolean released;

    public DownloadTask(UpdateRequest request) {
        this.request = request;
    }

    public void addCallback(UpdateCallback callback) {
        this.callbacks.addElement(callback);
    }

    /** The user allowed this pull while roaming: it is sent with this answer instead of the setting. */
    public void setRoamingAnswer(String answer) {
        this.roamingAnswer = answer;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    /** The user cancelled the pull on its progress screen: its package is not taken. */
    public void cancel() {
        this.cancelled = true;
    }

    public void clearCancelled() {
        this.cancelled = false;
    }

    /** The progress screen of a pull that the user started, or null. */
    public ProgressListener getProgress() {
        GameObject caller = this.request.getCaller();
        return caller instanceof ProgressListener ? (ProgressListener) caller : null;
    }

    public void run() {
        UpdateSettings settings = ServiceRegistry.getInstance().getPortalService().getSettings();
        // The settings of the slot as it was before the pull, kept to compare ccid and lid once
        // the pull is done.
        PropertyStore current = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings;
        // Registered means a ccid that is present and is not "0".
        boolean registered = current.getValue("ccid") != null && !"0".equals(current.getValue("ccid"));
        // An answer the user gave for this pull overrides the stored roaming setting.
        String answer = this.roamingAnswer != null ? this.roamingAnswer : settings.getRoamingUpdateSetting();
        long started = System.currentTimeMillis();

        this.showIndicator(true);
        UpdateController controller = new UpdateController(this);
        ServerRequests.sendRegistration(this.request.getUrl(), this.request.getPullType(), answer, controller);
        this.showIndicator(false);

        if (controller.isLoaded()) {
            // Duration in ms, cast to int, e.g. 1500 for a pull that took 1.5 s.
            settings.recordLatestUpdate((int) (System.currentTimeMillis() - started));
            String csn = AppManager.getInstance().getNavigator().lookupString("CSN");
            if (csn != null) {
                settings.setInstalledCsn(csn);
            }
            String lid = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("lid");
            // Only a changed layout id is reported. A new lid where there was none counts as a
            // change.
            if (lid != null && !lid.equals(current.getValue("lid"))) {
                try {
                    ServerRequests.performUpdatedLayoutNotification();
                } catch (Exception e) {
                    // no URL, ccid or lid: the server hears of the layout with the next update
                }
            }
        }
        // Marked finished before the callbacks run, so anything they start sees no pull in
        // progress.
        this.finished = true;

        // A cancelled pull takes the success path: no error is shown and the package is not
        // reported as failed.
        if (controller.isLoaded() || this.cancelled) {
            this.closeCaller();
            for (int i = 0; i < this.callbacks.size(); ++i) {
                ((UpdateCallback) this.callbacks.elementAt(i)).onSuccess();
            }
            return;
        }

        // a package that came but could not be stored found no space
        boolean noSpace = controller.isReceived();
        // Only a pull with a caller, one the user started, shows an error and resumes its
        // callbacks.
        if (this.request.getCaller() != null) {
            String path = ResourcePaths.updateErrorPath;
            if (noSpace) {
                path = registered ? ResourcePaths.updateErrorNoSpacePath : ResourcePaths.registrationErrorNoSpacePath;
            }
            this.showError(path);
            for (int i = 0; i < this.callbacks.size(); ++i) {
                ((UpdateCallback) this.callbacks.elementAt(i)).onResume();
            }
        } else if (noSpace && (PullType.CLIENT_SCHEDULED_PULL.equals(this.request.getPullType())
                || PullType.SERVER_PUSH.equals(this.request.getPullType()))) {
            // A scheduled or pushed pull that found no space is remembered, to be reported at the
            // next chain.
            settings.setSilentUpdateFailedNoSpace(true);
        }
        // Runs after showError has waited, so the progress screen does not go before the popup is
        // up.
        this.closeCaller();
        for (int i = 0; i < this.callbacks.size(); ++i) {
            ((UpdateCallback) this.callbacks.elementAt(i)).onFailure();
        }
    }

    private void showIndicator(boolean on) {
        StatusBar bar = MainController.getInstance().getStatusBar();
        if (bar != null) {
            bar.setDownloadingIndicator(on);
        }
    }

    /** Shows the error popup and waits until it is up before the progress screen goes. */
    private void showError(String path) {
        // released is reset under the lock, so a release() from the popup cannot be missed.
        synchronized (this.lock) {
            this.released = false;
            new CallbackTask(this, path, new CommandItem(0, MenuScreen.cancelAction, 1008, MenuScreen.closeAction, MenuScreen.confirmAction)).start();
            try {
                if (!this.released) {
                    // Waits at most 5000 ms, so a popup that never calls release() cannot hold
                    // this thread for good.
                    this.lock.wait(5000);
                }
            } catch (InterruptedException e) {
            }
        }
    }

    private void closeCaller() {
        GameObject caller = this.request.getCaller();
        // Only a caller that is no longer active is closed.
        if (caller != null && !caller.isActive()) {
            caller.close();
        }
    }

    /**
     * Called once the error popup is up. Wakes the waiting showError.
     */
    static void release(DownloadTask task) {
        synchronized (task.lock) {
            task.released = true;
            task.lock.notifyAll();
        }
    }
}
