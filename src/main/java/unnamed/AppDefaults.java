/*
 * Lazily created single instance of SettingsRegistry that, after the parent defaults load,
 * overwrites several slots of settingCache with fixed values.
 */
package unnamed;

public class AppDefaults extends SettingsRegistry {

	private static AppDefaults instance;

	// singleton class
	private AppDefaults() {
		super();
	}

	public static AppDefaults getInstance() {
		if (instance == null) {
			instance = new AppDefaults();
		}
		return instance;
	}

	protected void loadDefaults() {
		super.loadDefaults();
		settingCache[1] = 320;
		settingCache[0] = 240;

		settingCache[13] = 17;
		settingCache[14] = 2;
		// Derived from slot 1, so it must run after slot 1 is set: 320 - 14 gives 306.
		settingCache[15] = settingCache[1] - 14;
		settingCache[19] = 278;
		settingCache[20] = 290;
	}

	protected void resetFlags() {
		super.resetFlags();
	}
}
