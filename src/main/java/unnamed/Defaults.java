package unnamed;

public class Defaults {
    /** The default roaming update setting: ask the user. */
    public static String setting = UpdateSettings.ANSWER_ASK;
}
