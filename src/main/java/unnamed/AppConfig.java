/*
 * Holds application-wide settings as public static fields that any class can read or overwrite.
 * The static initializer below runs once when the class loads and may clear supportsPlatform,
 * based on the microedition.platform system property.
 */
package unnamed;

public class AppConfig {

	public static boolean supportsPlatform = true;

	public static String host = "portal.example";
	public static String language = "de";
	public static String defaultRoamingUpdateSetting = Defaults.roamingUpdateSetting;

	public static String[] helpScreens = new String[] {
			"/screens/help/helpQuestions.svg", //
			"/screens/help/helpHowUse.svg", //
			"/screens/help/helpHowWork.svg", //
			"/screens/help/helpHowCost.svg", //
			"/screens/help/helpWillConnected.svg", //
			"/screens/help/helpHowUpdates.svg", //
			"/screens/help/helpWillUpdates.svg" };
	
	// false when no platform is reported or when running in the SDK emulator
	static {
		String type = System.getProperty("microedition.platform");
		if (type == null || type.indexOf("JAVASDK") != -1) {
			supportsPlatform = false;
		}
	}
	
	public static String googleLogoImage = "google.png";

	/**
	 * The pending fields start as null, and nothing in this class assigns them.
	 */
	public static String pendingHost = null;
	public static String pendingToken = null;
	public static String pendingMessage = null;

	public static String[] pendingList = null;
}
