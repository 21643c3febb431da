/*
 * Launcher abstraction with two factories, each of which loads an implementation class by name.
 */
package unnamed;

public abstract class PlatformFactory {

    public abstract boolean launch(String target);

    public static PlatformFactory createPrimary() {
        PlatformFactory instance = null;

        try {
            // Any exception, such as a missing class, is swallowed and leaves instance null, so
            // callers must handle a null result.
            instance = (PlatformFactory) Class.forName("unnamed.AppLauncher").newInstance();
        } catch (Exception e) {
        }

        return instance;
    }

    public static PlatformFactory createSecondary() {
        PlatformFactory instance = null;

        try {
            instance = (PlatformFactory) Class.forName("unnamed.OdpLauncher").newInstance();
        } catch (Exception e) {
        }

        return instance;
    }
}
