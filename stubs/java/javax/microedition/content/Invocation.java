/*
 * Stand-in for javax.microedition.content.Invocation of JSR-211 (Content Handler API),
 * which MIDP 2.0 / MicroEmulator does not have. Only the member OdpLauncher uses:
 * the (url, type, ID) constructor. It holds the values so that Registry can report them.
 */
package javax.microedition.content;

public class Invocation {
    private final String url;
    private final String type;
    private final String id;

    public Invocation(String url, String type, String ID) {
        this.url = url;
        this.type = type;
        this.id = ID;
    }

    public String toString() {
        return "url=" + url + ", type=" + type + ", ID=" + id;
    }
}
