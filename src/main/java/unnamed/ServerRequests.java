/*
 * Builds form-style POST bodies from the current content slot's settings and sends them over
 * HttpConnection. Each public request reads the current slot from the portal service, checks
 * registration where needed (a "ccid" setting present and not "0"), collects key/value parameters
 * and passes them to sendPost, which reports the outcome through a ResponseHandler. The status and
 * layout requests wrap a Toggle in a stream callback and return the toggle's state once sendPost
 * returns; this works because sendPost calls the handler on the calling thread before returning.
 * lastRequestTime records when the latest send began.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class ServerRequests {

    private static String clientStatusKey = "clientStatus";
    private static String formContentType = "application/x-www-form-urlencoded";
    private static String contentTypeHeader = "Content-type";
    private static String allowRoamingKey = "allowUpdatesWhileRoaming";
    private static String requestTriggerKey = "requestTrigger";
    private static String contentKey = "content";
    private static String zeroValue = "0";
    private static String csnKey = "csn";
    private static String csnParamKey = "CSN";
    private static String msisdnKey = "msisdn";
    private static String msisdnParamKey = "MSISDN";
    /**
     * Set by sendPost before any network work, so it also records requests that later fail.
     */
    public static long lastRequestTime;

    public static void sendRegistration(String url, PullType pullType,
            String roamingUpdateSetting, ResponseHandler responseHandler) {
        final ContentSlot cs = ServiceRegistry.getInstance().getPortalService()
                .getSlotManager().getCurrentSlot();
        final Vector params = new Vector();
        final String csn = AppManager.getInstance().getNavigator()
                .lookupString(csnParamKey);
        // csn is always added; if the lookup returns null, sendPost drops the pair from the body.
        params.addElement(new KeyValue(csnKey, csn));
        // Unregistered clients send only csn and, if known, msisdn; registered ones send ccid,
        // content names, plu, lid, the pull trigger and the roaming setting instead.
        if (cs.settings.getValue("ccid") == null
                || zeroValue.equals(cs.settings.getValue("ccid"))) {
            // Try via MSISDN.
            final String msisdn = AppManager.getInstance().getNavigator()
                    .lookupString(msisdnParamKey);
            if (msisdn != null && !XmlConstants.emptyString.equals(msisdn)) {
                // "%2B" is the percent encoding of '+', so a number 4912345 is sent as %2B4912345.
                String normalizedMsisdn = "%2B" + msisdn;
                params.addElement(new KeyValue(msisdnKey, normalizedMsisdn));
            }
        } else {
            // getPair's result goes in as it is; sendPost writes only KeyValue and String elements
            // and skips anything else, including null.
            params.addElement(cs.settings.getPair("ccid"));
            params.addElement(new KeyValue(contentKey, cs.getJoinedNames()));
            params.addElement(cs.settings.getPair("plu"));
            params.addElement(cs.settings.getPair("lid"));
            params.addElement(new KeyValue(requestTriggerKey, pullType
                    .getLabel()));
            params.addElement(new KeyValue(allowRoamingKey,
                    roamingUpdateSetting));
        }
        ServerRequests.sendPost(url, params, responseHandler);
    }

    public static boolean getClientStatus() {
        final String url = ServiceRegistry.getInstance().getPortalService()
                .getSlotManager().getCurrentSlot().settings
                .getValue("get_status_url");
        final String roamingUpdateSetting = ServiceRegistry.getInstance().getPortalService()
                .getSettings().getRoamingUpdateSetting();
        boolean c = false;
        // A missing status URL is an unchecked error here, whereas setClientStatus just returns
        // false.
        if (url == null) {
            // throwUnchecked throws the checked Exception itself; the outer throw only tells the
            // compiler this branch ends.
            throw throwUnchecked(new Exception(
                    "Unable to call GetClientStatus because no URL available!"));
        }
        final ContentSlot cs = ServiceRegistry.getInstance().getPortalService()
                .getSlotManager().getCurrentSlot();
        if (cs.settings.getValue("ccid") == null
                || zeroValue.equals(cs.settings.getValue("ccid"))) {
            throw throwUnchecked(new Exception(
                    "Unable to call getClientStatus due to the client not yet registred."));

        }
        final Vector params = new Vector();
        params.addElement(cs.settings.getPair("ccid"));
        params.addElement(cs.settings.getPair("plu"));
        params.addElement(new KeyValue(csnKey, AppManager.getInstance()
                .getNavigator().lookupString(csnParamKey)));
        params.addElement(cs.settings.getPair("lid"));
        params.addElement(new KeyValue(allowRoamingKey, roamingUpdateSetting));
        final Toggle toggle = new ReadyFlag();
        final ConfigStreamCallback srh = new ConfigStreamCallback(toggle);
        ServerRequests.sendPost(url, params, srh);
        // sendPost has already called onSuccess or onFailure on this thread, so the toggle
        // reflects the finished request.
        c = toggle.isOn();
        return c;
    }

    public static boolean setClientStatus(String status) {
        final String url = ServiceRegistry.getInstance().getPortalService()
                .getSlotManager().getCurrentSlot().settings
                .getValue("set_status_url");
        boolean c = false;
        if (url == null) {
            // Without a set-status URL or a registration, nothing is sent and the result is false.
            return c;
        }
        final ContentSlot cs = ServiceRegistry.getInstance().getPortalService()
                .getSlotManager().getCurrentSlot();
        if (cs.settings.getValue("ccid") == null
                || zeroValue.equals(cs.settings.getValue("ccid"))) {
            // Not registered yet, so there is no status to set.
            return c;
        }
        final Vector params = new Vector();
        params.addElement(cs.settings.getPair("ccid"));
        params.addElement(cs.settings.getPair("plu"));
        params.addElement(new KeyValue(clientStatusKey, status));
        final Toggle toggle = new ActivationFlag();
        final ResourceStreamCallback srh = new ResourceStreamCallback(
                toggle);
        ServerRequests.sendPost(url, params, srh);
        c = toggle.isOn();
        return c;
    }

    /**
     * Public entry to sendPost for callers that build their own parameter list.
     */
    public static void postRequest(String url, Vector params, ResponseHandler responseHandler) {
        sendPost(url, params, responseHandler);
    }


    public static boolean performUpdatedLayoutNotification() {
        String url = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("layout_updated_url");
                boolean c = false;
                // When no layout URL is configured, it is derived from the client-initiated update
                // URL by replacing everything after the last '/', so a/b/update.do becomes
                // a/b/updateLayout.do.
                if (url == null || XmlConstants.emptyString.equals(url)) {
                    // No value explicitly configured. Try and construct it, based on
                    // the client-initiated update URL
                    url = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("client_initiated_update_url");
                    
                    if (url == null || XmlConstants.emptyString.equals(url)) {
                        throw throwUnchecked(new Exception(
                                "Unable to call performUpdatedLayoutNotificationRequest because no URL available!"));
                    }
                    
                    // dig out the URL
                    int pos = url.lastIndexOf('/');
                    // A URL with no '/' cannot be rewritten and fails the same way as a missing
                    // one.
                    if (pos < 0) {
                        throw throwUnchecked(new Exception("Unable to call performUpdatedLayoutNotificationRequest because no URL available!"));
                    }
                    url = url.substring(0, pos);
                    // append the updateLayout.do part
                    url = url + "/updateLayout.do";
                    
                    if (url == null || XmlConstants.emptyString.equals(url)) {
                        throw throwUnchecked(new Exception(
                                "Unable to call performUpdatedLayoutNotificationRequest because no URL available!"));
                    }
                }
                
                ContentSlot cs = ServiceRegistry.getInstance().getPortalService()
                        .getSlotManager().getCurrentSlot();
                if (cs.settings.getValue("ccid") == null
                        || zeroValue.equals(cs.settings.getValue("ccid"))) {
                    throw throwUnchecked(new Exception(
                            "Unable to call performUpdatedLayoutNotificationRequest due to the client not yet registred."));
                }
                final Vector tparams = new Vector();
                // This request sends only ccid and lid, so lid must exist and be non-empty.
                if (cs.settings.getPair("lid") == null
                        || cs.settings.getValue("lid") == null
                        || XmlConstants.emptyString
                                .equals(cs.settings.getValue("lid"))) {
                    throw throwUnchecked(new Exception(
                            "Unable to call performUpdatedLayoutNotificationRequest because no 'lid' available!"));
                }
                tparams.addElement(cs.settings.getPair("ccid"));
                tparams.addElement(cs.settings.getPair("lid"));
                final Toggle toggle = new VisibilityFlag();
                final SuccessStreamCallback srh = new SuccessStreamCallback(
                        toggle);
                ServerRequests.sendPost(url, tparams, srh);
                c = toggle.isOn();
                return c;
    }

    private static void sendPost(String urlPath, Vector params,
            ResponseHandler responseHandler) {
        HttpConnection h = null;
        DataOutputStream out = null;
        lastRequestTime = GraphicsUtil.currentTime();
        try {
            // onStart runs inside the try, so an exception from it also ends in onFailure.
            responseHandler.onStart();
            final StringBuffer bodyBuffer = new StringBuffer();
            Object p = null;
            // Pieces are joined with XmlConstants.ampersand, and each pair is written as key,
            // XmlConstants.equalsSign, value; values are not URL-encoded here.
            for (Enumeration en = params.elements(); en.hasMoreElements();) {
                p = en.nextElement();
                if (p instanceof KeyValue) {
                    final KeyValue kv = (KeyValue) p;
                    final String val = kv.value;
                    // A null value or one equal to XmlConstants.emptyString drops the whole pair,
                    // key included.
                    if (val != null && !XmlConstants.emptyString.equals(val)) {
                        final String addToBuffer = (bodyBuffer.length() != 0 ? XmlConstants.ampersand
                                : XmlConstants.emptyString)
                                + kv.key + XmlConstants.equalsSign + kv.value;
                        bodyBuffer.append(addToBuffer);
                    }
                } else if (p instanceof String) {
                    final String pstr = (String) p;
                    if (!XmlConstants.emptyString.equals(pstr)) {
                        final String addToBuffer = (bodyBuffer.length() != 0 ? XmlConstants.ampersand
                                : XmlConstants.emptyString)
                                + pstr;
                        bodyBuffer.append(addToBuffer);
                    }
                }
            }
            final String body = bodyBuffer.toString();
            // UrlPrefixer appends Settings.urlSuffix to the path when one is set.
            h = (HttpConnection) Connector.open(UrlPrefixer
                    .appendSuffix(urlPath));
            h.setRequestMethod(HttpConnection.POST);
            h.setRequestProperty(contentTypeHeader, formContentType);
            out = h.openDataOutputStream();
            // getBytes uses the platform default character encoding.
            out.write(body.getBytes());
            final int responseCode = h.getResponseCode();
            // A non-200 status becomes an IOException, which the catch turns into onFailure, so
            // onSuccess is not called.
            if (responseCode != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP response code not OK - "
                        + responseCode);
            }
            final InputStream inStream = h
                    .openInputStream();
            // The connection is closed in finally right after, so the handler must read the stream
            // before returning; an exception from onSuccess also reaches the catch, so onFailure
            // can follow onSuccess.
            responseHandler.onSuccess(inStream);
        } catch (Exception e) {
            responseHandler.onFailure();
        } finally {
            // The output stream is closed before the connection, and close errors are ignored.
            try {
                if (out != null) {
                    out.close();
                }
                if (h != null) {
                    h.close();
                }
            } catch (IOException e) {
                // Ignore
            }
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the checked Throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw throwUnchecked(...).
        throw (T) thrown;
    }

}
