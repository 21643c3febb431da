package ODP.parsing.plugin.userdialog;

import unnamed.Listener;
import unnamed.PlatformFactory;

/**
 * Starts another application ("vendor,name") through the application manager; where it
 * cannot be started, the alternative URL is opened through the content handler instead.
 */
public class StartApplicationCommand implements Listener {

    private String appId;
    private String altUrl;

    public StartApplicationCommand(String appId, String altUrl) {
        this.appId = appId;
        this.altUrl = altUrl;
    }

    public void execute() {
        PlatformFactory launcher = PlatformFactory.createPrimary();
        // If there is no primary launcher, or its launch returns false, the alternative URL is
        // tried next.
        if (launcher != null && launcher.launch(appId)) {
            return;
        }
        launcher = PlatformFactory.createSecondary();
        // Without a secondary launcher or an alternative URL, nothing is opened.
        if (launcher != null && altUrl != null) {
            launcher.launch(altUrl);
        }
    }
}
