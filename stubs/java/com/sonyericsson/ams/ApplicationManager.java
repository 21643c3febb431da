/*
 * Stand-in for com.sonyericsson.ams.ApplicationManager, the Sony Ericsson application
 * management API for starting another installed MIDlet. Only the members AppLauncher uses:
 * getApplicationManager(), getApplication(name, vendor) and start() of what it returns.
 * It starts nothing; it reports on System.out which application ("vendor,name") it was
 * asked to start.
 */
package com.sonyericsson.ams;

public class ApplicationManager {
    private static ApplicationManager instance;

    public static ApplicationManager getApplicationManager() {
        if (instance == null) {
            instance = new ApplicationManager();
        }
        return instance;
    }

    public Application getApplication(String name, String vendor) {
        return new Application(name, vendor);
    }

    public static class Application {
        private final String name;
        private final String vendor;

        Application(String name, String vendor) {
            this.name = name;
            this.vendor = vendor;
        }

        public void start() {
            System.out.println("[AMS stand-in] asked to start: " + vendor + "," + name);
        }
    }
}
