package unnamed;

/**
 * What the update chain asks about roaming: whether the phone is on a foreign
 * network (Sony Ericsson's system property com.sonyericsson.net.isonhomeplmn is
 * "false" there) and the user's roaming update setting (NO, ASK or YES).
 */
public final class StartupSettings {
    private static String homeNetworkProperty = "com.sonyericsson.net.isonhomeplmn";

    /** The phone is roaming: the roaming setting applies. */
    public boolean isRoaming() {
        // Only an explicit "false", in any case, counts as roaming. A missing property (null) or
        // any other value means the home network.
        return XmlConstants.falseString.equalsIgnoreCase(System.getProperty(homeNetworkProperty));
    }

    /** Still roaming, so a pull the user allowed while roaming may go with YES. */
    public boolean isStillRoaming() {
        return this.isRoaming();
    }

    /** Roaming setting NO: no updates while roaming. */
    public boolean isSkip() {
        // A null or unknown setting makes all three checks false. The setting is read again at
        // each call.
        return UpdateSettings.ANSWER_NO.equals(this.getSetting());
    }

    /** Roaming setting ASK: the user is asked. */
    public boolean isPrompt() {
        return UpdateSettings.ANSWER_ASK.equals(this.getSetting());
    }

    /** Roaming setting YES: the user is told that the update ran while roaming. */
    public boolean isNotify() {
        return UpdateSettings.ANSWER_YES.equals(this.getSetting());
    }

    private String getSetting() {
        return ServiceRegistry.getInstance().getPortalService().getSettings().getRoamingUpdateSetting();
    }
}
