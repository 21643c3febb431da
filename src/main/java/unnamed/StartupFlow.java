/*
 * Decides at each state change whether a client update goes ahead, asking or informing the user
 * when roaming. A cancelled current download has its flag cleared and the chain resumes with
 * false. At startup the chain resumes with false unless the slot setting client_update_on_startup
 * is true. Roaming settings then choose: skip resumes with false, prompt asks through
 * UpdateCheckTask, notify shows UpdateDownloadTask for pulls that are not scheduled, and not
 * roaming resumes with false. Scheduled pulls while the controller is busy resume with true.
 */
package unnamed;

public class StartupFlow implements StateListener {
	private StartupSettings roamingSettings;

	private boolean atStartup;

	public StartupFlow(StartupSettings roamingSettings, boolean atStartup) {
		this.roamingSettings = roamingSettings;
		this.atStartup = atStartup;
	}

	/**
	 * The dialog resumes the chain with true once it loses focus.
	 */
	public void showRoamingInfo(TaskChain chain) {
		UpdateDownloadTask dialog = new UpdateDownloadTask(this,
				ResourcePaths.roamingInfoPath, new CommandItem(0,
						MenuScreen.cancelAction, 1008,
						MenuScreen.closeAction, MenuScreen.confirmAction), chain);
		dialog.start();
	}

	private void askRoamingUpdate(String message, TaskChain chain) {
		UpdateCheckTask dialog = new UpdateCheckTask(this, message, new CommandItem(
				1002, MenuScreen.cancelAction, 1014, MenuScreen.cancelAction,
				MenuScreen.backAction), chain);
		dialog.start();
	}

	public void onChange(TaskChain chain) {
		boolean cancelled;
		DownloadTask task = ClientUpdater.getInstance().getCurrentTask();
		if (task != null && task.isCancelled()) {
			cancelled = true;
		} else {
			cancelled = false;
		}
		if (cancelled) {
			task.clearCancelled();
			chain.continueFrom(this, false);
		} else {
			String startupValue = ServiceRegistry.getInstance().getPortalService().getSlotManager().getCurrentSlot()
					.settings.getValue("client_update_on_startup");
			// Reduces to atStartup && the value is not "true" in any case. Example: at startup
			// with "TRUE" the flow goes on to the roaming checks; when not at startup it always
			// goes on.
			if (atStartup
					&& (!atStartup || !XmlConstants.trueString
							.equalsIgnoreCase(startupValue))) {
				chain.continueFrom(this, false);
			} else {
				boolean scheduled = false;
				// Client-scheduled pulls and server pushes both count as scheduled.
				if (PullType.CLIENT_SCHEDULED_PULL.equals(
						ClientUpdater.getInstance().getCurrentType())
						|| PullType.SERVER_PUSH.equals(
								ClientUpdater.getInstance().getCurrentType())) {
					scheduled = true;
				} else {
					scheduled = false;
				}
				boolean busy = MainController.getInstance().isBusy();
				if (roamingSettings.isRoaming() && roamingSettings.isSkip()) {
					chain.continueFrom(this, false);
				} else {
					if (roamingSettings.isRoaming() && roamingSettings.isPrompt()) {
						if (scheduled && busy) {
							chain.continueFrom(this, true);
						} else {
							// Both branches ask the same question.
							if (scheduled) {
								askRoamingUpdate(ResourcePaths.roamingAskQuestionPath,
										chain);
							} else {
								askRoamingUpdate(ResourcePaths.roamingAskQuestionPath,
										chain);
							}
						}
					} else if (roamingSettings.isRoaming() && roamingSettings.isNotify()) {
						if (scheduled && busy) {
							chain.continueFrom(this, true);
						} else if (scheduled) {
							chain.continueFrom(this, false);
						} else {
							showRoamingInfo(chain);
						}
					} else {
						// Roaming with none of skip, prompt or notify returns without calling
						// continueFrom.
						if (roamingSettings.isRoaming()) {
							return;
						} else {
							chain.continueFrom(this, false);
						}
					}
				}
			}
		}
	}
}
