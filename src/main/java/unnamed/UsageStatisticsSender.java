package unnamed;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class UsageStatisticsSender implements ResponseHandler, Runnable {
    private static String unsetCcid = "0";

    public synchronized void run() {
        ContentSlot CONFIG = Application.getInstance().getLmService().getMainController().getContentModel();
        String url;
        if ((url = CONFIG.settings.getValue("usage_statistics_update_url")) == null || XmlConstants.emptyString.equals(url)) {
            this.onFailure();
            return;
        }

        if (CONFIG.settings.getValue("ccid") != null && !unsetCcid.equals(CONFIG.settings.getValue("ccid"))) {
            if (CONFIG.settings.getValue("client_status") != null && "ACTIVE".equalsIgnoreCase(CONFIG.settings.getValue("client_status"))) {
                Vector params = new Vector();
                params.addElement(CONFIG.settings.getPair("ccid"));
                synchronized(Application.getInstance().getLmService().getSettingsStore()) {
                    PropertyStore statistics;
                    if ((statistics = Application.getInstance().getLmService().getSettingsStore().getSettings()).size() <= 0) {
                        this.onFailure();
                        return;
                    }

                    Enumeration entries = statistics.entries();

                    while(entries.hasMoreElements()) {
                        KeyValue entry;
                        if ((entry = (KeyValue)entries.nextElement()) != null) {
                            entry = new KeyValue(urlEncode(entry.key), urlEncode(entry.value));
                        }

                        params.addElement(entry);
                    }

                    String csn;
                    if ((csn = Application.getInstance().getLmService().getSettingsStore().getInstalledCsn()) != null) {
                        params.addElement(csn);
                    }

                    ServerRequests.postRequest(url, params, this);
                }
            }
        }
    }

    private static String urlEncode(String text) {
        return SearchField.encodeUrl(text);
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void show(InputStream response) {
        Application.getInstance().getLmService().getSettingsStore().dispatchKeyPress();
        Application.getInstance().getLmService().getServerClock().dispatchKeyPress();
    }
}
