/*
 * Keeps a push-registry wake-up alarm and an in-process Timer task in step, so that a poll runs
 * after a delay. scheduleWithDelay registers the alarm, persists its absolute time in the settings
 * and schedules a PollTask on the timer. scheduleAfter instead reuses a stored alarm that still
 * lies in the future. isAlarmPending decides once per instance whether the stored alarm has
 * already fired, by comparing it with the last update time, and it clears the store when it has.
 * The stored alarm time and pendingTask are the shared state, and a stored value of zero or less
 * counts as no alarm.
 */
package unnamed;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.PushRegistry;

public final class AlarmScheduler
{
    private Timer timer = new Timer();
    private TimerTask pendingTask;

    //true if we think that there is an valid alarm scheduled.
    private boolean alarmSet;
    //true after isAlarmPending was called.
    private boolean initialized = false;


    /**
     * Schedules a fresh alarm when none is stored, or when the stored one is judged already fired.
     * Otherwise it only re-arms the timer for the time left until the stored alarm, and it does
     * nothing if that time has passed. Example: stored 50000 and now 47000 give a diff of 3000 ms.
     */
    public void scheduleAfter(final int afterMillis)
    {
        long time = loadAlarmTime();

        if(time <= 0)
        {
            scheduleWithDelay(afterMillis);
        }
        else if(isAlarmPending())
        {
            scheduleWithDelay(afterMillis);
        }
        else
        {
            // The narrowing cast keeps only the low 32 bits, so the gap must fit in an int number
            // of milliseconds for the check below to hold.
            int diff = (int) (time - ClientUpdater.getInstance().now());
            if(diff >= 0)
            {
                scheduleTimer(diff);
            }
        }
    }

    /**
     * Treats the alarm as missed when the stored time is more than 10 s after the last update and
     * already at or before now, and schedules a new one. Afterwards the timer task is cancelled in
     * every case, including one just created, so only the push-registry alarm remains.
     */
    public void rescheduleOnStop(final int afterMillis)
    {
        //see if we missed an alarm
        final long now = ClientUpdater.getInstance().now();
        final long alarmTime = loadAlarmTime();
        if(alarmTime > ClientUpdater.getInstance().getLastUpdateTime()+10000  && alarmTime <= now)
        {
            scheduleWithDelay(afterMillis);
        }

        if(pendingTask != null)
        {
            pendingTask.cancel();
        }
    }


    /**
     * @return true if the stored alarm time lies within 10 seconds of the last update time
     *          or before it; evaluated only on the first call.
     */
    public boolean isAlarmPending()
    {
        // The result is cached: initialized flips on the first call, so later calls return the
        // same alarmSet even though the store has since been cleared.
        if(!initialized)
        {
            initialized = true;

            alarmSet = false;

            try
            {
                long alarmTime = loadAlarmTime();

                if(alarmTime > 0)
                {
                    long lastUpdateTime = ClientUpdater.getInstance().getLastUpdateTime();

                    //NOTE: inclusive interval borders
                    if(Math.abs(alarmTime - lastUpdateTime) <= 10*1000 )
                    {
                        // Within 10 s on either side counts as fired. Example: alarm 100000 and
                        // last update 95000 differ by 5000, which is at most 10000, so the call
                        // returns true and the store resets to -1.
                        alarmSet = true;
                        storeAlarmTime(-1);
                    }
                    else if(alarmTime < lastUpdateTime)
                    {
                        // An alarm earlier than the last update by more than 10 s has also passed.
                        alarmSet = true;
                        storeAlarmTime(-1);
                    }
                    else
                    {
                        // An alarm more than 10 s after the last update has not fired yet, so it
                        // stays stored.
                        alarmSet = false;
                    }
                }
                else
                {
                    //no alarm stored
                    alarmSet = false;
                }
            }
            catch (final Exception e)
            {
                // Any failure while reading the settings is reported as no pending alarm.
                alarmSet = false;
            }
        }
        return alarmSet;
    }



    /**
     * Raises the delay to at least 10000 ms, adds the configured update-interval offset, then arms
     * both the push alarm and the timer for the same total. Example: 3000 becomes 10000, and with
     * an offset of 500 the total is 10500.
     */
    public void scheduleWithDelay(int afterMillis)
    {
        afterMillis =   Math.max(afterMillis, 10000);
        int totalTime = afterMillis + ServiceRegistry.getInstance().getPortalService().getSettings().getUpdateIntervalOffset();

        registerAlarm(totalTime);
        scheduleTimer(totalTime);
    }


    /**
     * Clears the stored time and cancels the timer task. Registering time 0 with PushRegistry
     * cancels the pending MIDP alarm. Listed exceptions are swallowed.
     */
    public void cancelAlarm()
    {
        try
        {
            storeAlarmTime(-1);
            if(pendingTask != null)
            {
                pendingTask.cancel();
            }
            PushRegistry.registerAlarm(ClientUpdater.getInstance().getMidletClass().getName(), 0);
        }
        catch (final ConnectionNotFoundException e)
        {
        }
        catch (final ClassNotFoundException e)
        {
        }
        catch (final SecurityException e)
        {
        }
    }



    /**
     * Converts the relative delay into an absolute time based on ClientUpdater.now(). The time is
     * stored only after registration succeeds, so a swallowed failure leaves the previous stored
     * value. With no MIDlet class it throws NullPointerException.
     */
    private void registerAlarm(final int afterMillis)
    {
        final Class midlet = ClientUpdater.getInstance().getMidletClass();
        if(midlet == null)
        {
            throw new NullPointerException("A MIDlet is needed");
        }

        long totalTime = ClientUpdater.getInstance().now() + afterMillis;

        try
        {
            PushRegistry.registerAlarm(midlet.getName(), totalTime);

            storeAlarmTime(totalTime);
        }
        catch (final ConnectionNotFoundException e)
        {
        }
        catch (final ClassNotFoundException e)
        {
        }
        catch (final SecurityException e)
        {
        }
        catch (final Exception e)
        {
        }
    }

    /**
     * Cancels any earlier task so that only one PollTask from this method is pending. A new
     * TimerTask is created each time because java.util.Timer rejects a task that was already
     * scheduled or cancelled. It fires at an absolute Date.
     */
    private void scheduleTimer(final int afterMillis)
    {
        if(pendingTask != null)
        {
            pendingTask.cancel();
        }
        long totalTime = ClientUpdater.getInstance().now() + afterMillis;
        pendingTask = new PollTask(this);

        timer.schedule(pendingTask, new Date(totalTime));
    }


    //storage stuff

    private void storeAlarmTime(final long value)
    {
        ServiceRegistry.getInstance().getPortalService().getSettings().setNextAlarmTime(value);
    }


    /**
     * @return The time a alarm is scheduled or exected regarding ClientUpdater.now();
     */
    private long loadAlarmTime()
    {
        return  ServiceRegistry.getInstance().getPortalService().getSettings().getNextAlarmTime();

    }

    /**
     * Lets package code replace pendingTask; returns the task it was given.
     */
    static TimerTask setPendingTask(final AlarmScheduler scheduler, final TimerTask task)
    {
        scheduler.pendingTask = task;
        return task;
    }
}
