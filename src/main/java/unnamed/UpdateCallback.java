package unnamed;

/**
 * Told how a content pull (DownloadTask) ends.
 */
public interface UpdateCallback {
    /** The pull was not made (another one runs, or it is not allowed now). */
    void onCancel();

    /** The pull failed; the stored content stays. */
    void onFailure();

    /** The pull goes on after it waited for its error popup. */
    void onResume();

    /** The new content is stored and shown. */
    void onSuccess();
}
