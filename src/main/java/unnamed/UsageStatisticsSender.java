package unnamed;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class UsageStatisticsSender implements ResponseHandler, Runnable {
    private static String unsetCcid = "0";

    /**
     * Uploads tracked statistics only when a URL is set, the ccid is not "0" and the client status
     * is ACTIVE. An unset ccid or an inactive status returns without onFailure. Holding the
     * tracker lock keeps other code that locks the tracker out while the parameters are built.
     */
    public synchronized void run() {
        ContentSlot slot = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot();
        String url;
        if ((url = slot.settings.getValue("usage_statistics_update_url")) == null || XmlConstants.emptyString.equals(url)) {
            this.onFailure();
            return;
        }

        if (slot.settings.getValue("ccid") != null && !unsetCcid.equals(slot.settings.getValue("ccid"))) {
            if (slot.settings.getValue("client_status") != null && "ACTIVE".equalsIgnoreCase(slot.settings.getValue("client_status"))) {
                Vector params = new Vector();
                params.addElement(slot.settings.getPair("ccid"));
                synchronized(ServiceRegistry.getInstance().getPortalService().getTracker()) {
                    PropertyStore statistics;
                    if ((statistics = ServiceRegistry.getInstance().getPortalService().getTracker().getStatistics()).size() <= 0) {
                        this.onFailure();
                        return;
                    }

                    Enumeration entries = statistics.entries();

                    while(entries.hasMoreElements()) {
                        KeyValue entry;
                        if ((entry = (KeyValue)entries.nextElement()) != null) {
                            // Tracker keys and values are URL-encoded here, but the ccid pair
                            // added first is not. Null entries are added as they are.
                            entry = new KeyValue(urlEncode(entry.key), urlEncode(entry.value));
                        }

                        params.addElement(entry);
                    }

                    String csn;
                    if ((csn = ServiceRegistry.getInstance().getPortalService().getSettings().getInstalledCsn()) != null) {
                        params.addElement(new KeyValue("csn", csn));
                    }

                    ServerRequests.postRequest(url, params, this);
                }
            }
        }
    }

    private static String urlEncode(String text) {
        return SearchField.encodeUrl(text);
    }

    public void onStart() {
    }

    public void onFailure() {
    }

    /**
     * A successful upload clears the tracker and records the upload in the settings.
     */
    public void onSuccess(InputStream response) {
        ServiceRegistry.getInstance().getPortalService().getTracker().reset();
        ServiceRegistry.getInstance().getPortalService().getSettings().recordStatisticsUpload();
    }
}
