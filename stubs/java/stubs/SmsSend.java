/*
 * Stand-in for the sending side of the phone's SMS network: sends one text message to the SMS stand-in
 * (org.microemu.cldc.sms.Connection in MicroEmulator), which listens on a loopback TCP port.
 * Usage: java -cp odp-1.0-stubs.jar stubs.SmsSend [port] "action=update&url=http://127.0.0.1:8080/odp/update.do"
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class SmsSend {

    public static void send(int port, String text) throws IOException {
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
        try {
            OutputStream out = socket.getOutputStream();
            out.write(text.getBytes("UTF-8"));
            out.flush();
        } finally {
            socket.close();
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length == 0) {
            System.err.println("usage: SmsSend [port] text");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[0]) : 11909;
        send(port, args[args.length - 1]);
        System.out.println("SMS sent to port " + port + ": " + args[args.length - 1]);
    }
}
