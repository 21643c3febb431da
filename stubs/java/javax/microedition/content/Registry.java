/*
 * Stand-in for javax.microedition.content.Registry of JSR-211 (Content Handler API),
 * which MIDP 2.0 / MicroEmulator does not have. Only the members OdpLauncher uses:
 * getRegistry(classname) and invoke(Invocation). It starts no content handler; it
 * reports on System.out what it was asked to invoke and answers that the calling
 * MIDlet need not exit (false).
 */
package javax.microedition.content;

public class Registry {
    private final String classname;

    private Registry(String classname) {
        this.classname = classname;
    }

    public static Registry getRegistry(String classname) {
        return new Registry(classname);
    }

    public boolean invoke(Invocation invocation) {
        System.out.println("[JSR-211 stand-in] " + classname + " asked to invoke: " + invocation);
        return false;
    }
}
