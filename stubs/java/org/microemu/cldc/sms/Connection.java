/*
 * Stand-in for the phone's SMS network under MicroEmulator. org.microemu:microemu-jsr-120's class of
 * this name opens nothing (open returns null); this one, placed before the jsr-120 jar on MicroEmulator's
 * class path, is what MicroEmulator's ConnectorImpl loads for "sms://" (org.microemu.cldc.<scheme>.Connection).
 * A server connection ("sms://:11909") receives the text messages that arrive on a loopback TCP port
 * (system property "microemu.sms.port", default 11909): each TCP connection carries one UTF-8 text
 * (stubs.SmsSend or the portal server stand-in's /admin/push send one). Only receiving is stood in for.
 */
package org.microemu.cldc.sms;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

    private static final Vector queue = new Vector();   // messages that arrived and are not received yet
    private static final Vector open = new Vector();    // the open connections
    private static ServerSocket network;

    private String address;
    private MessageListener listener;
    private boolean closed;

    public javax.microedition.io.Connection open(String name) throws IOException {
        listen();
        Connection connection = new Connection();
        connection.address = name;
        open.addElement(connection);
        return connection;
    }

    private static synchronized void listen() throws IOException {
        if (network != null) {
            return;
        }
        int port = Integer.parseInt(System.getProperty("microemu.sms.port", "11909"));
        network = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread("sms network") {
            public void run() {
                while (true) {
                    try {
                        Socket socket = network.accept();
                        ByteArrayOutputStream text = new ByteArrayOutputStream();
                        InputStream in = socket.getInputStream();
                        byte[] buffer = new byte[512];
                        for (int n; (n = in.read(buffer)) != -1;) {
                            text.write(buffer, 0, n);
                        }
                        socket.close();
                        deliver(new Text("sms://" + socket.getInetAddress().getHostAddress(), text.toString("UTF-8").trim()));
                    } catch (IOException e) {
                        System.err.println("sms network: " + e);
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    private static void deliver(Text message) {
        synchronized (queue) {
            queue.addElement(message);
            queue.notifyAll();
        }
        for (int i = open.size() - 1; i >= 0; i--) {
            Connection connection = (Connection) open.elementAt(i);
            if (connection.listener != null) {
                connection.listener.notifyIncomingMessage(connection);
                return;
            }
        }
    }

    public Message receive() throws IOException, InterruptedIOException {
        synchronized (queue) {
            while (queue.isEmpty()) {
                if (closed) {
                    throw new InterruptedIOException("connection closed");
                }
                try {
                    queue.wait(1000);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
            Message message = (Message) queue.elementAt(0);
            queue.removeElementAt(0);
            return message;
        }
    }

    public void setMessageListener(MessageListener l) throws IOException {
        if (closed) {
            throw new IOException("connection closed");
        }
        listener = l;
        if (l != null && !queue.isEmpty()) {
            l.notifyIncomingMessage(this);
        }
    }

    public void close() throws IOException {
        closed = true;
        listener = null;
        open.removeElement(this);
    }

    /**
     * Gives null, where a JSR-120 connection returns a new message.
     */
    public Message newMessage(String type) {
        return null;
    }

    public Message newMessage(String type, String address) {
        return null;
    }

    public int numberOfSegments(Message message) {
        return 0;
    }

    /**
     * Sends nothing, where JSR-120 sends the message.
     */
    public void send(Message message) throws IOException, InterruptedIOException {
    }

    public String toString() {
        return address;
    }

    /** A text message that arrived on the loopback port. */
    static class Text implements TextMessage {
        private String address;
        private String text;
        private final Date timestamp = new Date();

        Text(String address, String text) {
            this.address = address;
            this.text = text;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
