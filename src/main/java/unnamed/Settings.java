package unnamed;

/**
 * Build-time switches of the client.
 */
public class Settings {
    /** The only key codes accepted for game actions, or null for all. */
    public static int[] allowedKeys = null;

    /** Startup pages shown before the main screen, or null for the ones of the menu. */
    public static String[] startupPaths = null;

    /** Store contents as LoNode files. */
    public static boolean useLoNames = true;

    /** Keep contents in memory only (EmptyResource), nothing in the record store. */
    public static boolean useEmptyResources = false;

    /** Appended to every URL of a server request, or null. */
    public static String urlSuffix = null;

    /** Periodic (interval) content updates on startup. */
    public static boolean startupIntervalUpdate = true;
}
