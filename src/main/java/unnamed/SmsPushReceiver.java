/*
 * Listens for SMS on port 11909 that ask the client to update. register adds a push registration
 * for the MIDlet if none exists, reads messages already waiting, then opens a connection whose
 * listener passes later messages back through dispatchMessage. A message counts only when its
 * text, or its binary payload read as UTF-8, holds the action token and a url whose scheme and
 * host match the slot's configured update url; that url goes to the client updater. Platform and
 * I/O errors are swallowed throughout.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.PushRegistry;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsPushReceiver
{
    private static String SMS_PREFIX = "sms://";
    private static String PORT = "11909";
    private static String WILDCARD = "*";
    private static String ACTION_TOKEN = "action=update";
    private static String URL_TOKEN = "url=";
    private MessageConnection connection;
    private boolean received;
    private boolean handled;
    private boolean scanned = false;
    
    public void register() {
        final Class activityClass = ClientUpdater.getInstance().getMidletClass();
        if (activityClass == null) {
            throw new NullPointerException("A MIDlet is needed");
        }
        if (!this.hasConnection(SmsPushReceiver.SMS_PREFIX + ":" + SmsPushReceiver.PORT)) {
            try {
                PushRegistry.registerConnection(SmsPushReceiver.SMS_PREFIX + ":" + SmsPushReceiver.PORT, activityClass.getName(), SmsPushReceiver.WILDCARD);
            }
            catch (ClassNotFoundException ex2) {}
            catch (IOException ex) {}
            catch (SecurityException ex3) {}
        }
        try {
            this.scanPendingMessages();
            (this.connection = (MessageConnection)Connector.open(SmsPushReceiver.SMS_PREFIX + ":" + SmsPushReceiver.PORT)).setMessageListener(new IncomingMessageListener(this));
        }
        catch (IllegalArgumentException ex4) {}
        catch (ConnectionNotFoundException ex5) {}
        catch (IOException ex7) {}
        catch (SecurityException ex6) {}
    }
    
    public boolean scanPendingMessages() {
        // The scan runs once per instance, and later calls return the first scan's result;
        // listConnections(true) lists only connections with input waiting.
        if (!this.scanned) {
            this.scanned = true;
            this.received = false;
            try {
                String[] array = PushRegistry.listConnections(true);
                if (array.length != 0) {
                    for (int i = 0; i < array.length; ++i) {
                        if (array[i] != null && array[i].startsWith(SmsPushReceiver.SMS_PREFIX + ":" + SmsPushReceiver.PORT)) {
                            try {
                                final MessageConnection messageConnection = (MessageConnection)Connector.open(array[i]);
                                try {
                                    final Message receive = messageConnection.receive();
                                    this.received = true;
                                    // Each message overwrites handled, so it reflects the last
                                    // message read; received turns true as soon as any message is
                                    // read.
                                    this.handled = this.handleMessage(receive);
                                }
                                finally {
                                    messageConnection.close();
                                }
                            }
                            catch (IOException ex3) {}
                            catch (ClassCastException ex4) {}
                            catch (SecurityException ex2) {}
                        }
                    }
                }
            }
            catch (Exception ex) {}
        }
        return this.received;
    }
    
    public boolean isHandled() {
        return this.handled;
    }
    
    public void close() {
        if (this.connection == null) {
            return;
        }
        try {
            this.connection.setMessageListener(null);
            this.connection.close();
        }
        catch (IOException ex) {}
    }
    
    private boolean handleMessage(final Message message) {
        boolean taken = false;
        String payloadText = null;
        if (message instanceof TextMessage) {
            payloadText = ((TextMessage)message).getPayloadText();
        }
        else {
            if (!(message instanceof BinaryMessage)) {
                return false;
            }
            try {
                // If UTF-8 is unsupported, the payload stays null and the message is rejected.
                payloadText = new String(((BinaryMessage)message).getPayloadData(), "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {}
        }
        if (payloadText != null && payloadText.indexOf(SmsPushReceiver.ACTION_TOKEN) != -1 && payloadText.indexOf(SmsPushReceiver.URL_TOKEN) != -1) {
            final String url = payloadText.substring(payloadText.indexOf(SmsPushReceiver.URL_TOKEN) + SmsPushReceiver.URL_TOKEN.length());
            if (this.isPortalUrl(url)) {
                ClientUpdater.getInstance().setUpdateUrl(url);
                taken = true;
            }
        }
        return taken;
    }
    
    private boolean isPortalUrl(final String url) {
        // The reference is the current slot's "client_initiated_update_url" setting; without it,
        // no url is accepted.
        final String updateUrl = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("client_initiated_update_url");
        return updateUrl != null && hostPart(url).equals(hostPart(updateUrl));
    }
    
    private static String hostPart(final String url) {
        final int end = url.indexOf('/', url.indexOf("://") + 3);
        return (end == -1) ? url : url.substring(0, end);
    }
    
    private boolean hasConnection(final String prefix) {
        boolean found = false;
        try {
            final String[] connections = PushRegistry.listConnections(false);
            if (connections != null && connections.length != 0) {
                for (int i = 0; i < connections.length; ++i) {
                    if (connections[i] != null && connections[i].startsWith(prefix)) {
                        found = true;
                    }
                }
            }
        }
        catch (Exception ex) {}
        return found;
    }
    
    /**
     * Static entry point that lets the message listener reach the private handler.
     */
    static boolean dispatchMessage(final SmsPushReceiver smsPushReceiver, final Message message) {
        return smsPushReceiver.handleMessage(message);
    }
}
