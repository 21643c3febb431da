/*
 * Coordinates client-side updates as a single shared instance. start records the launch time,
 * registers the SMS push receiver, arms a repeating alarm when an interval is configured, and runs
 * a startup TaskChain on its own thread. stop re-arms the alarm and closes the receiver.
 * startUpdate and requestUpdate each wrap an UpdateRequest in a DownloadTask, attach callbacks and
 * run it on a minimum-priority thread, and they refuse to start while an earlier task is
 * unfinished. Interval, URL and flag values come from the current slot's settings, and currentTask
 * and currentType are only changed inside synchronized methods.
 */
package unnamed;

import java.util.Random;

public class ClientUpdater {
   /**
    * Created eagerly at class load, so getInstance never returns null and needs no locking.
    */
   private static final ClientUpdater INSTANCE = new ClientUpdater();
   private String updateUrl;
   private DownloadTask currentTask;
   private ProgressScreen progressScreen;
   private SmsPushReceiver pushReceiver = new SmsPushReceiver();
   private AlarmScheduler alarmScheduler = new AlarmScheduler();
   /**
    * Set only by start and reported by getLastUpdateTime.
    */
   private long lastUpdateTime;
   /**
    * Created in start, so start must run before buildChain or a roaming-allowed startUpdate reads
    * it.
    */
   private StartupSettings roamingSettings;
   private PullType currentType;
   /**
    * One-shot permission: allowRoamingUpdate sets it, and the next startUpdate that finds the
    * device still roaming clears it while attaching a yes answer to the task.
    */
   private boolean roamingUpdateAllowed;
   /**
    * When true, requestUpdate cancels scheduled and server-push pulls but still runs other pull
    * types.
    */
   private boolean skipAuto = false;
   public static int updateMode = 1;

   private ClientUpdater() {
   }

   public static ClientUpdater getInstance() {
      return INSTANCE;
   }

   public void start() {
      this.lastUpdateTime = this.now();
      this.pushReceiver.register();
      // getUpdateIntervalMs gives 0 for a missing or non-numeric setting, and then no alarm is
      // scheduled.
      if (AppConfig.supportsPlatform && this.getUpdateIntervalMs() > 0) {
         this.alarmScheduler.scheduleAfter(this.getUpdateIntervalMs());
      }

      new UpdateIntervalListener();
      this.roamingSettings = new StartupSettings();
      // The startup steps are added in this order, and the chain runs on a new thread, so start
      // returns before any of them finish.
      TaskChain startup = new TaskChain();
      startup.addTask(new PreUpdateStep());
      startup.addTask(new AuthChecker());
      startup.addTask(new StartupFlow(this.roamingSettings, true));
      startup.addTask(new ItemAcceptor());
      startup.addTask(new PostUpdateStep());
      new Thread(startup).start();
   }

   public void stop() {
      // Uses the same condition as start, so the alarm is re-armed only when start would have
      // scheduled it.
      if (AppConfig.supportsPlatform && this.getUpdateIntervalMs() > 0) {
         this.alarmScheduler.rescheduleOnStop(this.getUpdateIntervalMs());
      }

      this.pushReceiver.close();
   }

   public boolean isStartedByPush() {
      return this.pushReceiver.scanPendingMessages();
   }

   public boolean isAlarmPending() {
      return this.alarmScheduler.isAlarmPending();
   }

   public boolean isStartupUpdateDue() {
      // An explicit true for client_update_on_startup, compared case-insensitively, makes the
      // update due whatever the interval.
      String updateOnStartup = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("client_update_on_startup");
      if (XmlConstants.trueString.equalsIgnoreCase(updateOnStartup)) {
         return true;
      } else if (!Settings.startupIntervalUpdate) {
         return false;
      } else {
         long updateInterval;

         try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so a missing setting gives 0 and the method returns false. The 1000L keeps the
            // product in long arithmetic.
            updateInterval = 1000L * Integer.parseInt(ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("client_initiated_update_interval_secs"));
         } catch (NumberFormatException e) {
            updateInterval = 0;
         }

         if (updateInterval <= 0) {
            return false;
         } else {
            long currentUpdate = ServiceRegistry.getInstance().getPortalService().getSettings().getLatestUpdate();
            // No recorded update yet counts as due. Otherwise, with an interval of 3600 seconds
            // and a last update at time T, the update becomes due once now exceeds T + 3,600,000
            // ms.
            if (currentUpdate <= 0L) {
               return true;
            } else {
               long now = this.now();
               return now > currentUpdate + updateInterval;
            }
         }
      }
   }

   public boolean isUsageStatsDue() {
      long usageStatsInterval;
      try {
         // If the value is missing, trim throws NullPointerException. The RuntimeException handler
         // turns that into 0, the same as for unparsable text.
         usageStatsInterval = 1000L * Integer.parseInt(ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("usage_statistics_update_interval_secs").trim());
      } catch (RuntimeException e) {
         usageStatsInterval = 0;
      }

      if (usageStatsInterval <= 0) {
         return false;
      } else {
         // Unlike isStartupUpdateDue, a zero last-upload time gets no special case; the check
         // becomes due once now exceeds the interval itself.
         long currentUpdate = ServiceRegistry.getInstance().getPortalService().getSettings().getLatestStatisticsUpload();
         long now = this.now();
         return now > currentUpdate + usageStatsInterval;
      }
   }

   public synchronized GameObject createProgressScreen(GameObject caller) {
      // Each call replaces any earlier screen, and the listener is attached only for a non-null
      // caller.
      this.progressScreen = (ProgressScreen)GameObject.initialize(new ProgressScreen());
      if (caller != null) {
         this.progressScreen.setListener(caller);
      }

      return this.progressScreen;
   }

   public synchronized void startUpdate(GameObject caller) {
      // Ignored while an earlier task is unfinished, and the caller is told nothing in that case.
      if (!this.isTaskRunning()) {
         DownloadTask task = new DownloadTask(new UpdateRequest(this.getUpdateUrl(), caller, PullType.USER_INITIATED_PULL_RETRY));
         if (this.roamingUpdateAllowed && this.roamingSettings.isStillRoaming()) {
            this.roamingUpdateAllowed = false;
            task.setRoamingAnswer(UpdateSettings.ANSWER_YES);
         }

         task.addCallback(new LaunchAction(this));
         this.setCurrentTask(task);
         this.setCurrentType(PullType.USER_INITIATED_PULL_RETRY);
         Thread continueThread = new Thread(this.getCurrentTask());
         // Priority 1 is Thread.MIN_PRIORITY, which keeps the download behind other threads.
         continueThread.setPriority(1);
         continueThread.start();
      }

   }

   /**
    * Having no task, or a task that has finished, both count as idle. This method is not
    * synchronized itself but is called from the synchronized startUpdate and requestUpdate.
    */
   public boolean isTaskRunning() {
      return this.getCurrentTask() != null && !this.getCurrentTask().isFinished();
   }

   public synchronized void requestUpdate(UpdateCallback callback, PullType pullType) {
      // Each refused request calls onCancel on a non-null callback. A request is refused when a
      // task is running, when it is an automatic pull while skipAuto is set, or when a push
      // message is pending but not yet handled.
      if (this.isTaskRunning()) {
         if (callback != null) {
            callback.onCancel();
         }

      } else if (this.skipAuto && (PullType.CLIENT_SCHEDULED_PULL.equals(pullType) || PullType.SERVER_PUSH.equals(pullType))) {
         if (callback != null) {
            callback.onCancel();
         }

      } else if (!this.pushReceiver.scanPendingMessages() || this.pushReceiver.isHandled()) {
         // A handled push with no ccid, or with ccid "0", is cancelled. The URL is also cleared,
         // so getUpdateUrl reloads it from settings next time.
         if (this.pushReceiver.scanPendingMessages() && (ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("ccid") == null || "0".equals(ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("ccid")))) {
            if (callback != null) {
               callback.onCancel();
            }

            this.setUpdateUrl(null);
         } else {
            DownloadTask task = new DownloadTask(new UpdateRequest(this.getUpdateUrl(), null, pullType));
            // The caller's callback, if any, is added before LaunchWithDataAction.
            if (callback != null) {
               task.addCallback(callback);
            }

            task.addCallback(new LaunchWithDataAction(this, pullType));
            this.setCurrentTask(task);
            this.setCurrentType(pullType);
            Thread continueThread = new Thread(this.getCurrentTask());
            continueThread.setPriority(1);
            continueThread.start();
         }
      } else {
         if (callback != null) {
            callback.onCancel();
         }

      }
   }

   private TaskChain buildChain(PullType pullType) {
      // Unlike the chain in start, this one passes false to StartupFlow, has no ItemAcceptor, and
      // adds AuthChecker after StartupFlow.
      TaskChain chain = new TaskChain();
      chain.addTask(new PreUpdateStep());
      chain.addTask(new StartupFlow(this.roamingSettings, false));
      // Only a user-initiated pull skips AuthChecker; a null type keeps it.
      if (pullType == null || pullType != PullType.USER_INITIATED_PULL) {
         chain.addTask(new AuthChecker());
      }

      chain.addTask(new PostUpdateStep());
      return chain;
   }

   private void handleInterval(int interval) {
      // On platforms without support nothing happens. An interval of 0 cancels the alarm, a
      // positive interval clears the stored offset and reschedules, and a negative one is ignored.
      if (AppConfig.supportsPlatform) {
         if (interval == 0) {
            this.alarmScheduler.cancelAlarm();
         } else if (interval > 0) {
            (new Random()).setSeed(System.currentTimeMillis());
            ServiceRegistry.getInstance().getPortalService().getSettings().setUpdateIntervalOffset(0);
            this.alarmScheduler.scheduleWithDelay(interval);
         }
      }

   }

   public void setUpdateUrl(String updateUrl) {
      this.updateUrl = updateUrl;
   }

   public Class getMidletClass() {
      return AppManager.getInstance().getNavigator().getClass();
   }

   public long now() {
      return GraphicsUtil.currentTime();
   }

   public long getLastUpdateTime() {
      return this.lastUpdateTime;
   }

   /**
    * Converts the seconds setting to milliseconds, returning 0 when it is missing or non-numeric.
    */
   public int getUpdateIntervalMs() {
      try {
         return 1000 * Integer.parseInt(ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("client_initiated_update_interval_secs"));
      } catch (NumberFormatException e) {
         return 0;
      }
   }

   String getUpdateUrl() {
      // Loaded lazily and cached; setUpdateUrl(null) forces a reload on the next call.
      if (this.updateUrl == null) {
         this.updateUrl = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot().settings.getValue("client_initiated_update_url");
      }

      return this.updateUrl;
   }

   /**
    * Not synchronized; the shown callers invoke it from synchronized methods.
    */
   void setCurrentTask(DownloadTask task) {
      this.currentTask = task;
   }

   public DownloadTask getCurrentTask() {
      return this.currentTask;
   }

   public synchronized PullType getCurrentType() {
      return this.currentType;
   }

   synchronized void setCurrentType(PullType currentType) {
      this.currentType = currentType;
   }

   public void allowRoamingUpdate() {
      this.roamingUpdateAllowed = true;
   }

   public StartupSettings getRoamingSettings() {
      return this.roamingSettings;
   }

   public void setSkipAuto(boolean skip) {
      this.skipAuto = skip;
   }

   /**
    * This bridge and handleIntervalFor give other classes in the package access to the private
    * buildChain and handleInterval.
    */
   static TaskChain chainFor(ClientUpdater updater, PullType pullType) {
      return updater.buildChain(pullType);
   }

   static void handleIntervalFor(ClientUpdater updater, int interval) {
      updater.handleInterval(interval);
   }
}
