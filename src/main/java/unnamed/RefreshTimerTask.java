package unnamed;

import java.util.TimerTask;

/**
 * The periodic task of PeriodicTasks: refreshes the screen in front.
 */
class RefreshTimerTask extends TimerTask {

    public void run() {
        GameObject screen = GameObject.getRootScreen();
        // With no screen in front, the tick does nothing.
        if (screen != null) {
            screen.refresh();
        }
    }
}
