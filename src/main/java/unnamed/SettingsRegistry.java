/*
 * Holds static default tables of layout values and flags, read by keys that carry the high bit,
 * and per-instance arrays that subclasses fill by overriding loadDefaults and resetFlags. Each
 * table is created and filled on its first read. Setting keys and flag keys share the indices 0 to
 * 5, told apart only by the lookup method used.
 */
package unnamed;

public abstract class SettingsRegistry extends SettingsBase {
	public static final int HEADER_HEIGHT = mask(0);

	public static final int KEY_BETA = mask(1);

	public static final int CAROUSEL_HEIGHT = mask(2);

	public static final int KEY_DELTA = mask(3);

	public static final int TITLE_OFFSET_X = mask(4);

	public static final int FOOTER_HEIGHT = mask(5);

	public static final int TITLE_OFFSET_Y = mask(6);

	public static final int LABEL_OFFSET_Y = mask(7);

	public static final int LABEL_OFFSET_X = mask(8);

	public static final int HORIZONTAL_MARGIN = mask(9);

	public static final int KEY_LAMBDA = mask(10);

	public static final int KEY_ICON_Y = mask(11);

	public static final int VERTICAL_MARGIN = mask(12);

	public static final int KEY_FIELD_Y = mask(13);

	public static final int BUTTON_CORNER_ARC = mask(14);

	public static final int BUTTON_PADDING_X = mask(15);

	public static final int BUTTON_MIN_HEIGHT = mask(16);

	public static final int KEY_FIELD_X = mask(17);

	public static final int KEY_ICON_X = mask(18);

	public static final int INPUT_HEIGHT = mask(19);

	protected static int[] settingValues;

	protected int[] settingCache;

	/**
	 * Compares entry 1 with entry 0; with the defaults, 240 <= 320 gives true.
	 */
	public boolean isPortrait() {
		return this.getSettings()[1] <= this.getSettings()[0];
	}

	// keys carry the high bit; the remaining bits index the value tables
	private static int unmask(int a) {
		// Example: mask(5) is 0x80000005, and unmask gives back 5.
		return a & 0x7fffffff;
	}

	private static int mask(int a) {
		return a | 0x80000000;
	}

	/**
	 * True for any key made by mask, and for any negative int.
	 */
	public static boolean isMasked(int a) {
		return (a & 0x80000000) != 0;
	}

	/**
	 * Valid keys run from mask(0) to mask(19); a plain small index also works, since unmask leaves
	 * it unchanged.
	 */
	public static int getSetting(int a) {
		if (settingValues == null) {
			settingValues = new int[20];
			initSettings();
		}
		return settingValues[unmask(a)];
	}

	/**
	 * Expects settingValues to be allocated with 20 slots.
	 */
	protected static void initSettings() {
		settingValues[unmask(HEADER_HEIGHT)] = 26;
		settingValues[unmask(KEY_BETA)] = 1;
		settingValues[unmask(CAROUSEL_HEIGHT)] = 36;
		settingValues[unmask(KEY_DELTA)] = 19;
		settingValues[unmask(TITLE_OFFSET_X)] = 10;
		settingValues[unmask(FOOTER_HEIGHT)] = 24;
		settingValues[unmask(TITLE_OFFSET_Y)] = 3;
		settingValues[unmask(LABEL_OFFSET_Y)] = 5;
		settingValues[unmask(LABEL_OFFSET_X)] = 8;
		settingValues[unmask(HORIZONTAL_MARGIN)] = 4;
		settingValues[unmask(KEY_LAMBDA)] = 0;
		settingValues[unmask(KEY_ICON_Y)] = 5;
		settingValues[unmask(VERTICAL_MARGIN)] = 4;
		settingValues[unmask(KEY_FIELD_Y)] = 3;
		settingValues[unmask(BUTTON_CORNER_ARC)] = 3;
		settingValues[unmask(BUTTON_PADDING_X)] = 0;
		settingValues[unmask(BUTTON_MIN_HEIGHT)] = 0;
		settingValues[unmask(KEY_FIELD_X)] = 9;
		settingValues[unmask(KEY_ICON_X)] = 14;
		settingValues[unmask(INPUT_HEIGHT)] = 120;
	}

	/**
	 * Returns the array itself, so writes by callers persist; subclasses change the defaults
	 * through loadDefaults.
	 */
	public int[] getSettings() {
		if (settingCache == null) {
			settingCache = new int[25];
			loadDefaults();
		}
		return settingCache;
	}

	protected void loadDefaults() {
		settingCache[0] = 320;
		settingCache[1] = 240;
		settingCache[2] = 3;
		settingCache[3] = 0;
		settingCache[4] = 2;
		settingCache[5] = 0;
		settingCache[6] = 2;
		settingCache[7] = 5;
		settingCache[8] = 5;
		settingCache[9] = 32;
		settingCache[10] = 7;
		settingCache[11] = 32;
		settingCache[12] = 32;
		settingCache[13] = 14;
		settingCache[14] = 0;
		settingCache[15] = 224;
		settingCache[16] = 0;
		settingCache[17] = 8;
		settingCache[18] = 15;
		settingCache[19] = 198;
		settingCache[20] = 210;
		settingCache[21] = 0;
		settingCache[22] = 35;
		settingCache[23] = 0;
		settingCache[24] = 0;
	}

	/**
	 * These keys equal the first six setting keys (FOCUS_FIRST_ITEM equals HEADER_HEIGHT), so a
	 * key passed to the wrong lookup reads the other table.
	 */
	public static final int FOCUS_FIRST_ITEM = mask(0);

	public static final int FLAG_URL_ARROW = mask(1);

	public static final int FLAG_GAMMA = mask(2);

	public static final int FLAG_DELTA = mask(3);

	public static final int FLAG_EPSILON = mask(4);

	public static final int STEPPED_SCROLL = mask(5);

	private static boolean[] flagValues;

	protected boolean[] enabledFlags;

	/**
	 * All six defaults are false.
	 */
	public static boolean getFlag(int a) {
		if (flagValues == null) {
			flagValues = new boolean[6];
			initFlags();
		}
		return flagValues[unmask(a)];
	}

	private static void initFlags() {
		flagValues[unmask(FOCUS_FIRST_ITEM)] = false;
		flagValues[unmask(FLAG_URL_ARROW)] = false;
		flagValues[unmask(FLAG_GAMMA)] = false;
		flagValues[unmask(FLAG_DELTA)] = false;
		flagValues[unmask(FLAG_EPSILON)] = false;
		flagValues[unmask(STEPPED_SCROLL)] = false;
	}

	/**
	 * Empty by default; an overriding resetFlags can replace or fill it.
	 */
	public boolean[] getEnabledFlags() {
		if (enabledFlags == null) {
			enabledFlags = new boolean[0];
			resetFlags();
		}
		return enabledFlags;
	}

	protected void resetFlags() {
	}
}
