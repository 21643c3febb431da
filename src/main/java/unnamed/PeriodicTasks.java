package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Periodic timing tasks.
 */
public class PeriodicTasks {
	
	private static TimerTask task;

	private static Timer timer = new Timer();

	/** Cancels the running task and, if requested, starts a new one every 5 seconds. */
	public static synchronized void schedule( boolean schedule )
	{
		// Cancelling first keeps at most one refresh task scheduled.
		if ( task != null )
			{ task.cancel (); task = null; }

		if ( schedule )
		{
			task = new RefreshTimerTask();
			// Runs at once and then every 5000 ms. A new task is built each time because a
			// cancelled TimerTask cannot be scheduled again.
			timer.scheduleAtFixedRate (task, 0L, 5000L );
		}
	}

}
