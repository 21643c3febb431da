package unnamed;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a text message to an sms: address in its own thread, then leaves the
 * sources it was attached to.
 */
public class DefaultTaskListener implements TaskListener {
    private final String address;
    private final String subject;
    private final String text;
    /**
     * The sources this listener is attached to. run() leaves them all when it is done.
     */
    private final Vector sources = new Vector();

    public DefaultTaskListener(String address, String subject, String text) {
        this.address = address;
        this.subject = subject;
        this.text = text;
    }

    public void attach(Subscribable source) {
        this.sources.addElement(source);
        // Attaching registers in both directions, so detach has to undo both.
        source.add(this);
    }

    public void detach(Subscribable source) {
        this.sources.removeElement(source);
        source.remove(this);
    }

    /**
     * A failed send is swallowed. The listener still detaches from every source afterwards.
     */
    public void run() {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open(this.address);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            // The payload is the subject, a space, then the text, e.g. "Hi" and "there" give "Hi
            // there".
            message.setPayloadText(this.subject != null ? this.subject + " " + this.text : this.text);
            connection.send(message);
        } catch (Exception e) {
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e) {
                }
            }
        }
        // Always takes index 0, because each detach removes that element from the vector.
        while (this.sources.size() > 0) {
            this.detach((Subscribable) this.sources.elementAt(0));
        }
    }
}
