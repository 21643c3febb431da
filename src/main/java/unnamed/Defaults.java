package unnamed;

/**
 * Defaults shared by the whole program. The field is mutable, so a change reaches every reader.
 */
public class Defaults {
    /** The default roaming update setting: ask the user. */
    public static String roamingUpdateSetting = UpdateSettings.ANSWER_ASK;
}
