package unnamed;

public abstract class SettingsRegistry extends SettingsBase {
	public static final int KEY_ALPHA = mask(0);

	public static final int KEY_BETA = mask(1);

	public static final int KEY_GAMMA = mask(2);

	public static final int KEY_DELTA = mask(3);

	public static final int KEY_EPSILON = mask(4);

	public static final int KEY_ZETA = mask(5);

	public static final int KEY_ETA = mask(6);

	public static final int KEY_THETA = mask(7);

	public static final int KEY_IOTA = mask(8);

	public static final int KEY_KAPPA = mask(9);

	public static final int KEY_LAMBDA = mask(10);

	public static final int KEY_MU = mask(11);

	public static final int KEY_NU = mask(12);

	public static final int KEY_XI = mask(13);

	public static final int KEY_OMICRON = mask(14);

	public static final int KEY_PI = mask(15);

	public static final int KEY_RHO = mask(16);

	public static final int KEY_SIGMA = mask(17);

	public static final int KEY_TAU = mask(18);

	public static final int KEY_UPSILON = mask(19);

	public static final int TITLE_OFFSET_X = KEY_EPSILON;

	public static final int TITLE_OFFSET_Y = KEY_ETA;

	public static final int HORIZONTAL_MARGIN = KEY_KAPPA;

	public static final int VERTICAL_MARGIN = KEY_NU;

	public static final int KEY_FIELD_X = KEY_SIGMA;

	public static final int KEY_FIELD_Y = KEY_XI;

	public static final int KEY_ICON_X = KEY_TAU;

	public static final int KEY_ICON_Y = KEY_MU;

	public static final int INPUT_HEIGHT = KEY_UPSILON;

	protected static int[] settingValues;

	protected int[] settingCache;

	public boolean isBelowLimit() {
		return this.getSettings()[1] <= this.getSettings()[0];
	}

	// keys carry the high bit; the remaining bits index the value tables
	private static int unmask(int a) {
		return a & 0x7fffffff;
	}

	private static int mask(int a) {
		return a | 0x80000000;
	}

	public static boolean isMasked(int a) {
		return (a & 0x80000000) != 0;
	}

	public static int getSetting(int a) {
		if (settingValues == null) {
			settingValues = new int[20];
			initSettings();
		}
		return settingValues[unmask(a)];
	}

	protected static void initSettings() {
		settingValues[unmask(KEY_ALPHA)] = 26;
		settingValues[unmask(KEY_BETA)] = 1;
		settingValues[unmask(KEY_GAMMA)] = 36;
		settingValues[unmask(KEY_DELTA)] = 19;
		settingValues[unmask(KEY_EPSILON)] = 10;
		settingValues[unmask(KEY_ZETA)] = 24;
		settingValues[unmask(KEY_ETA)] = 3;
		settingValues[unmask(KEY_THETA)] = 5;
		settingValues[unmask(KEY_IOTA)] = 8;
		settingValues[unmask(KEY_KAPPA)] = 4;
		settingValues[unmask(KEY_LAMBDA)] = 0;
		settingValues[unmask(KEY_MU)] = 5;
		settingValues[unmask(KEY_NU)] = 4;
		settingValues[unmask(KEY_XI)] = 3;
		settingValues[unmask(KEY_OMICRON)] = 3;
		settingValues[unmask(KEY_PI)] = 0;
		settingValues[unmask(KEY_RHO)] = 0;
		settingValues[unmask(KEY_SIGMA)] = 9;
		settingValues[unmask(KEY_TAU)] = 14;
		settingValues[unmask(KEY_UPSILON)] = 120;
	}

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

	public static final int FLAG_ALPHA = mask(0);

	public static final int FLAG_BETA = mask(1);

	public static final int FLAG_GAMMA = mask(2);

	public static final int FLAG_DELTA = mask(3);

	public static final int FLAG_EPSILON = mask(4);

	public static final int FLAG_ZETA = mask(5);

	public static final int FOCUS_FIRST_ITEM = FLAG_ALPHA;

	public static final int FLAG_URL_ARROW = FLAG_BETA;

	private static boolean[] flagValues;

	protected boolean[] enabledFlags;

	public static boolean getFlag(int a) {
		if (flagValues == null) {
			flagValues = new boolean[6];
			initFlags();
		}
		return flagValues[unmask(a)];
	}

	private static void initFlags() {
		flagValues[unmask(FLAG_ALPHA)] = false;
		flagValues[unmask(FLAG_BETA)] = false;
		flagValues[unmask(FLAG_GAMMA)] = false;
		flagValues[unmask(FLAG_DELTA)] = false;
		flagValues[unmask(FLAG_EPSILON)] = false;
		flagValues[unmask(FLAG_ZETA)] = false;
	}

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
