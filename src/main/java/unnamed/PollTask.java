/*
 * Timer task that clears its scheduler's pending task, asks ClientUpdater for a scheduled pull and
 * reschedules itself from the updater's interval.
 */
package unnamed;

import java.util.TimerTask;

class PollTask extends TimerTask {
   private final AlarmScheduler owner;

   PollTask(AlarmScheduler scheduler) {
      this.owner = scheduler;
   }

   public void run() {
       AlarmScheduler.setPendingTask(this.owner, null);
       ClientUpdater.getInstance().requestUpdate(new EmptyListener(this), PullType.CLIENT_SCHEDULED_PULL);
       int interval = ClientUpdater.getInstance().getUpdateIntervalMs();
       // A zero or negative interval stops further polling.
       if(interval > 0)
           this.owner.scheduleWithDelay(interval);
   }
}
