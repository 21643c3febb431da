package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

class IncomingMessageListener implements MessageListener {
    private final SmsPushReceiver receiver;

    IncomingMessageListener(SmsPushReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * An accepted push message requests a server-push update only when the current slot has a ccid
     * other than "0"; otherwise it clears the update URL. Receive errors are ignored.
     */
    public void notifyIncomingMessage(MessageConnection connection) {
        try {
            Message message = connection.receive();
            if (SmsPushReceiver.dispatchMessage(this.receiver, message)) {
                PropertyStore settings = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings;
                if (settings.getValue("ccid") != null && !"0".equals(settings.getValue("ccid"))) {
                    ClientUpdater.getInstance().requestUpdate(null, PullType.SERVER_PUSH);
                } else {
                    ClientUpdater.getInstance().setUpdateUrl(null);
                }
            }
        } catch (InterruptedIOException e) {
        } catch (IOException e) {
        }

    }
}
