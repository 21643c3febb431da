/*
 * Keeps update scheduling data and user settings in memory and persists them as one binary record
 * in a DataSource. The constructor applies defaults and then overlays whatever the store returns,
 * so fields that a short or absent record lacks keep their defaults. Every setter writes the whole
 * record back through save, and all but setServerDiff then notify listeners. serialize and
 * deserialize must list fields in the same order and with the same types, because the record
 * carries no field names or version.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class UpdateSettings extends EventSource {

    public static String ANSWER_NO = "NO";
    public static String ANSWER_ASK = "ASK";
    public static String ANSWER_YES = "YES";
    /**
     * getOtherOdpSlot alternates between these two slot names.
     */
    public static String ODP_SLOT_1 = "odp1";
    public static String ODP_SLOT_2 = "odp2";

    /**
     * getOtherDataSlot alternates between these two data slot names.
     */
    private static String DATA_SLOT_1 = "data1";
    private static String DATA_SLOT_2 = "data2";

    /**
     * setDefaults stores this value in ignoreOptionalUpgradeVersion.
     */
    public static String IGNORE_VERSION_DEFAULT = "IGNORE_OPTIONAL_UPGRADE_VERSION_DEFAULT";

    /**
     * The store is read once during construction and rewritten in full on every save.
     */
    private final DataSource store;
    // Update scheduling info
    private long nextAlarmTime, latestUpdate, latestUpdateDownloadTime,
            latestStatisticsUpload;
    // Misc info, mainly user settings.
    private String installedCsn;
    private String localeLanguageCode;
    /**
     * This is stored in the record as a 4-byte int, unlike the time fields around it, which are
     * 8-byte longs.
     */
    private int updateIntervalOffset = 0;
    private boolean allowUnattendedUpdates, useFancyAnimations,
            enableWizard;
    private String roamingUpdateSetting;
    private String odpSlot;
    private boolean wizardShown = false;
    private String dataSlot = DATA_SLOT_1;
    private String ignoreOptionalUpgradeVersion;
    private boolean silentUpdateFailedNoSpace;
    private long serverDiff;
	/**
	 * MemoryUsageReporter sets this to the update file size already divided by 1024.
	 */
	private long latestUpdateFileSize;

    private static String CONFIG_FILE_PREFIX = "odp-conf";
    private static String CONFIG_HASH_FILE = "localConfig.md5";

    private boolean initialized = true;

    private static String NULL_STRING = "null";

    /**
     * Creates the UpdateSettings object, and reads any
     * previously saved settings so they are instantly set.
     */
    public UpdateSettings(DataSource source) {
        this.store = source;
        // Defaults are applied before load, so a null read or a record that ends early leaves the
        // remaining fields at their default values.
        setDefaults();
        load();
    }

    // ||[[ Methods ]]||////////////////////////////////

    public long getNextAlarmTime() {
        return nextAlarmTime;
    }

    /**
     * Sets the next scheduled alarm time.
     */
    public void setNextAlarmTime(long nextAlarmTime) {
        this.nextAlarmTime = nextAlarmTime;
        // The save happens before notification, so the new record is already written when
        // listeners run.
        save();
        notifyListeners();
    }

    public long getServerDiff() {
    	return this.serverDiff;
    }

    public void setServerDiff(long serverDiff){
    	this.serverDiff = serverDiff;
    	// This setter saves but, unlike the other setters, does not notify listeners.
    	save();
    }

    /**
     * Returns the last successful update check.
     *
     * @return Epoch MS
     */
    public long getLatestUpdate() {
        return latestUpdate;
    }

    public void recordLatestUpdate(int latestUpdateDownloadTime) {
        // The timestamp comes from GraphicsUtil.currentTime(), not from the caller; the int
        // download time is widened to long for storage.
        this.latestUpdate = GraphicsUtil.currentTime();
        this.latestUpdateDownloadTime = latestUpdateDownloadTime;
        save();
        notifyListeners();
    }

    /**
     * Returns the last successful statistics upload.
     *
     * @return Epoch MS
     */
    public long getLatestStatisticsUpload() {
        return latestStatisticsUpload;
    }

    public void recordStatisticsUpload() {
        // The recorded time is the current time taken from GraphicsUtil.currentTime().
        this.latestStatisticsUpload = GraphicsUtil.currentTime();
        save();
        notifyListeners();
    }

    /**
     * Returns the CSN of the installed ODP
     *
     * @return the installed csn
     */
    public String getInstalledCsn() {
        return installedCsn;
    }

    public void setInstalledCsn(String csn) {
        this.installedCsn = csn;
        save();
        notifyListeners();
    }

    /**
     * @return the locale language code
     */
    public String getLocaleLanguageCode() {
        return localeLanguageCode;
    }

    public void setLocaleLanguageCode(String localeLanguageCode) {
        this.localeLanguageCode = localeLanguageCode;
        save();
        notifyListeners();
    }

    public int getUpdateIntervalOffset() {
        return this.updateIntervalOffset;
    }

    public void setUpdateIntervalOffset(int updateIntervalOffset) {
        this.updateIntervalOffset = updateIntervalOffset;
        save();
        notifyListeners();
    }

    public boolean isAllowUnattendedUpdates() {
        return allowUnattendedUpdates;
    }

    public long getLatestUpdateFileSize() {
        return latestUpdateFileSize;
    }

    /**
     * MemoryUsageReporter calls this from its own thread with the size in kilobytes.
     */
    public void setLatestUpdateFileSize(long latestUpdateFileSize) {
        this.latestUpdateFileSize = latestUpdateFileSize;
        save();
        notifyListeners();
    }

    public boolean isUseFancyAnimations() {
        return useFancyAnimations;
    }

    public String getRoamingUpdateSetting() {
        return roamingUpdateSetting;
    }

    public void setRoamingUpdateSetting(String aAnswer) {
        roamingUpdateSetting = aAnswer;
        save();
        notifyListeners();
    }

    public String getOdpSlot() {
        return odpSlot;
    }

    public String getOtherOdpSlot() {
        // Any value other than ODP_SLOT_1 maps to ODP_SLOT_1. So "odp1" gives "odp2", and "odp2"
        // or an unexpected stored string gives "odp1".
        return getOdpSlot().equals(ODP_SLOT_1) ? ODP_SLOT_2 : ODP_SLOT_1;
    }

    public void switchOdpSlot() {
        // Toggling goes through setOdpSlot, so the new slot is persisted and listeners are told.
        setOdpSlot(getOtherOdpSlot());
    }

    public void resetOdpSlot() {
        // This persists and notifies even when slot 1 is already current.
        setOdpSlot(ODP_SLOT_1);
    }

    private void setOdpSlot(String newSlot) {
        odpSlot = newSlot;
        save();
        notifyListeners();
    }

    public String getDataSlot() {
        return dataSlot;
    }

    public String getOtherDataSlot() {
        // Any value other than DATA_SLOT_1 maps to DATA_SLOT_1, so an arbitrary string stored
        // through setDataSlot switches back to "data1".
        return getDataSlot().equals(DATA_SLOT_1) ? DATA_SLOT_2 : DATA_SLOT_1;
    }

    public void switchDataSlot() {
        setDataSlot(getOtherDataSlot());
    }

    public void resetDataSlot() {
        // This persists and notifies even when the first data slot is already current.
        setDataSlot(DATA_SLOT_1);
    }

    /**
     * Unlike setOdpSlot this is public, so callers may store any slot string, not just the two
     * constants.
     */
    public void setDataSlot(String newSlot) {
        dataSlot = newSlot;
        save();
        notifyListeners();
    }

    public void setWizardShown(boolean aBoolean) {
        wizardShown = aBoolean;
        save();
        notifyListeners();
    }

    public boolean isWizardShown() {
        return wizardShown;
    }

    public void setIgnoreOptionalUpgradeVersion(String aAnswer) {
        ignoreOptionalUpgradeVersion = aAnswer;
        save();
        notifyListeners();
    }

    public String getIgnoreOptionalUpgradeVersion() {
        return ignoreOptionalUpgradeVersion;
    }

    /**
     * UpdateCheckStep reads this flag to decide whether to start its retry action before
     * continuing the chain.
     */
    public void setSilentUpdateFailedNoSpace(boolean aBoolean) {
        this.silentUpdateFailedNoSpace = aBoolean;
        save();
        notifyListeners();
    }

    public boolean isSilentUpdateFailedNoSpace() {
        return silentUpdateFailedNoSpace;
    }


    // ||[[ Private implementation ]]||////////////////

    byte[] serialize() {
        // Serialize all settings to a byte array

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The record layout is four longs, two UTF strings, an int, three booleans, two UTF
        // strings, a boolean, two UTF strings, a boolean, then two longs. deserialize must read it
        // in exactly this order.
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            dos.writeLong(nextAlarmTime);
            dos.writeLong(latestUpdate);
            dos.writeLong(latestUpdateDownloadTime);
            dos.writeLong(latestStatisticsUpload);
            // DataOutputStream.writeUTF throws NullPointerException for a null string, which the
            // IOException catch does not cover, so every string field must be non-null before a
            // save.
            dos.writeUTF(installedCsn);
            dos.writeUTF(localeLanguageCode);
            dos.writeInt(updateIntervalOffset);
            dos.writeBoolean(allowUnattendedUpdates);
            dos.writeBoolean(useFancyAnimations);
            dos.writeBoolean(enableWizard);
            dos.writeUTF(roamingUpdateSetting);
            dos.writeUTF(odpSlot);
            dos.writeBoolean(wizardShown);
            dos.writeUTF(dataSlot);
            dos.writeUTF(ignoreOptionalUpgradeVersion);
            dos.writeBoolean(silentUpdateFailedNoSpace);
            dos.writeLong(latestUpdateFileSize);
            dos.writeLong(serverDiff);
        } catch (IOException ioe) {
        }

        // The locale code is written into a separate buffer whose bytes go to the current
        // LocaleOption. Any exception there is swallowed, so it never stops the main record from
        // being returned.
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            d.writeUTF(this.localeLanguageCode);
            LocaleOption.getCurrentLocale().save(b.toByteArray());
        } catch (Exception e){
        }

        // If an IOException cut the writing short, this returns only the fields written before it,
        // and save stores that shorter record.
        return baos.toByteArray();
    }

    void deserialize(byte[] data) {
        // A null read leaves every field with its current value.
        if (data == null) {
            return;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);

        // An IOException, such as reaching the end of a shorter record, stops reading; fields
        // already read keep their new values and later fields keep their previous ones.
        try {
            this.nextAlarmTime = dis.readLong();
            this.latestUpdate = dis.readLong();
            this.latestUpdateDownloadTime = dis.readLong();
            this.latestStatisticsUpload = dis.readLong();
            this.installedCsn = dis.readUTF();
            this.localeLanguageCode = dis.readUTF();
            this.updateIntervalOffset = dis.readInt();
            this.allowUnattendedUpdates = dis.readBoolean();
            this.useFancyAnimations = dis.readBoolean();
            this.enableWizard = dis.readBoolean();
            this.roamingUpdateSetting = dis.readUTF();
            this.odpSlot = dis.readUTF();
            this.wizardShown = dis.readBoolean();
            this.dataSlot = dis.readUTF();
            this.ignoreOptionalUpgradeVersion = dis.readUTF();
            this.silentUpdateFailedNoSpace = dis.readBoolean();
            this.latestUpdateFileSize = dis.readLong();
            this.serverDiff = dis.readLong();
        } catch (IOException ioe) {
        }
    }

    public String toString() {
        StringBuffer out = new StringBuffer();

        out.append("Main data file= \"")
                .append(dataSlot)
                .append("\", ")
                .append("Next scheduled alarm = \"")
                .append(this.nextAlarmTime)
                .append("\", ")
                .append("Latest update = \"")
                .append(this.latestUpdate)
                .append("\", ")
                .append("Latest update download time = \"")
                .append(this.latestUpdateDownloadTime)
                .append("\", ")
                .append("Server diff = \"")
                .append(this.serverDiff)
                .append("\", ")
                .append("Latest statistics upload = \"")
                .append(this.latestStatisticsUpload)
                .append("\", ")
                .append("Installed CSN = \"")
                .append(this.installedCsn)
                .append("\", ")
                .append("Locale language code = \"")
                .append(this.localeLanguageCode)
                .append("\", ")
                .append("Update interval offset = \"")
                .append(this.updateIntervalOffset)
                .append("\" ")
                .append("User setting allow unattended updates = \"")
                .append(this.allowUnattendedUpdates)
                .append("\" ")
                .append("Use fancy UI animations = \"")
                .append(this.useFancyAnimations)
                .append("\" ")
                .append("User setting enable wizard = \"")
                .append(this.enableWizard)
                .append("\" ")
                .append("ODP persistence slot = \"")
                .append(this.odpSlot)
                .append("\" ")
                .append("User setting updates while roaming mode = \"")
                .append(this.roamingUpdateSetting)
                .append("\" ")
                .append("Wizard completely shown = \"")
                .append(this.wizardShown)
                .append("\" ")
                .append("Ignore optional upgrade version = \"")
                .append(this.ignoreOptionalUpgradeVersion)
                .append("\", ")
                .append("Latest update, file size = \"")
                .append(this.latestUpdateFileSize)
                .append("\", ")
                .append("Silent update failed because no space = \"")
        		.append(this.silentUpdateFailedNoSpace)
                .append("\" ");

        return out.toString();
    }

    /**
     * Resets all settings back to their defaults.
     *
     * @return the result reported by the backing store.
     */
    public boolean resetAndReport() {
        // Reset, save and the existence check all run while holding this object's monitor.
        synchronized (this) {
            setDefaults();
            save();
            // The returned value is the store's exists() result taken just after the defaults were
            // saved.
            boolean temp = store.exists();
            initialized = true;
            notifyListeners();
            return temp;
        }
    }

    /**
     * This assigns each of the 18 fields that serialize writes, so the string fields are set from
     * constants or AppConfig before the first save.
     */
    private void setDefaults() {
        nextAlarmTime = 0;
        latestUpdate = 0;
        latestUpdateDownloadTime = 0;
        serverDiff = 0;
        latestStatisticsUpload = 0;
        installedCsn = XmlConstants.emptyString;
        localeLanguageCode = AppConfig.language;
        updateIntervalOffset = 0;
        allowUnattendedUpdates = true;
        useFancyAnimations = true;
        enableWizard = false;
        roamingUpdateSetting = AppConfig.defaultRoamingUpdateSetting;
        odpSlot = ODP_SLOT_1;
        wizardShown = false;
        dataSlot = DATA_SLOT_1;
        ignoreOptionalUpgradeVersion = IGNORE_VERSION_DEFAULT;
        silentUpdateFailedNoSpace = false;
        latestUpdateFileSize = 0;
    }

    private void save() {
        // Every save replaces the whole stored record; there is no per-field update.
        store.writeBytes(serialize());
    }

    private void load() {
        deserialize(store.readBytes());
    }

    public boolean isPersistent() {
        return true;
    }
}
