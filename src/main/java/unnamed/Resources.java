package unnamed;

/**
 * Access to the layout settings and images: a masked SettingsRegistry key (KEY_* / FLAG_*)
 * reads the registry's table, a plain index reads the device settings of AppDefaults
 * (getInt(0) is the screen height, getInt(1) the width).
 */
public final class Resources {
    private static Resources instance;

    private Resources() {
    }

    public static Resources getInstance() {
        if (instance == null) {
            instance = new Resources();
        }
        return instance;
    }

    public int getInt(int key) {
        // Masked keys go to the registry. Any other value is an index into the device settings and
        // must lie within that array.
        if (SettingsRegistry.isMasked(key)) {
            return SettingsRegistry.getSetting(key);
        }
        return AppDefaults.getInstance().getSettings()[key];
    }

    /**
     * The getters below are other names for getInt and read the same setting.
     */
    public int getValue(int key) {
        return getInt(key);
    }

    public int getDimension(int key) {
        return getInt(key);
    }

    public int getMetric(int key) {
        return getInt(key);
    }

    public int getSettingValue(int key) {
        return getInt(key);
    }

    public int getSize(int key) {
        return getInt(key);
    }

    public boolean isFlagSet(int flag) {
        // Flags follow the same split as getInt: masked flags go to the registry, others index the
        // enabled flags.
        if (SettingsRegistry.isMasked(flag)) {
            return SettingsRegistry.getFlag(flag);
        }
        return AppDefaults.getInstance().getEnabledFlags()[flag];
    }

    /**
     * Other names for isFlagSet.
     */
    public boolean isFlagEnabled(int flag) {
        return isFlagSet(flag);
    }

    public boolean isEnabled(int flag) {
        return isFlagSet(flag);
    }

    /**
     * Loads the image at path into the given bitmap (a new one when null).
     *
     * @return the loaded bitmap, or null when the image cannot be read
     */
    public Bitmap loadImage(String path, Bitmap image) {
        if (image == null) {
            image = new MidpImage();
        }
        return image.loadImage(path);
    }
}
