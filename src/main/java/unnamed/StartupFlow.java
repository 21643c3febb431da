package unnamed;

public class StartupFlow implements StateListener {
	private StartupSettings settings;

	private boolean startupFlag;

	public StartupFlow(StartupSettings settings, boolean startupFlag) {
		this.settings = settings;
		this.startupFlag = startupFlag;
	}

	public void showMainMenu(TaskChain chain) {
		UpdateDownloadTask dialog = new UpdateDownloadTask(this,
				ResourcePaths.roamingInfoPath, new CommandItem(0,
						MenuScreen.cancelAction, 1008,
						MenuScreen.closeAction, MenuScreen.confirmAction), chain);
		dialog.start();
	}

	private void openScreen(String message, TaskChain chain) {
		UpdateCheckTask dialog = new UpdateCheckTask(this, message, new CommandItem(
				1002, MenuScreen.cancelAction, 1014, MenuScreen.cancelAction,
				MenuScreen.backAction), chain);
		dialog.start();
	}

	public void onChange(TaskChain chain) {
		boolean flag;
		DownloadTask task = ClientUpdater.getInstance().getCurrentTask();
		if (task != null && task.isCancelled()) {
			flag = true;
		} else {
			flag = false;
		}
		if (flag) {
			task.resetAccount();
			chain.continueFrom(this, false);
		} else {
			String startupValue = ServiceRegistry.getInstance().getLmService().getSlotManager().getCurrentSlot()
					.settings.getValue("client_update_on_startup");
			if (startupFlag
					&& (!startupFlag || !XmlConstants.trueString
							.equalsIgnoreCase(startupValue))) {
				chain.continueFrom(this, false);
			} else {
				boolean scheduled = false;
				if (PullType.CLIENT_SCHEDULED_PULL.equals(
						ClientUpdater.getInstance().getCurrentType())
						|| PullType.SERVER_PUSH.equals(
								ClientUpdater.getInstance().getCurrentType())) {
					scheduled = true;
				} else {
					scheduled = false;
				}
				boolean busy = MainController.getInstance().isBusy();
				if (settings.isLoaded() && settings.isSkip()) {
					chain.continueFrom(this, false);
				} else {
					if (settings.isLoaded() && settings.isPrompt()) {
						if (scheduled && busy) {
							chain.continueFrom(this, true);
						} else {
							if (scheduled) {
								openScreen(ResourcePaths.roamingAskQuestionPath,
										chain);
							} else {
								openScreen(ResourcePaths.roamingAskQuestionPath,
										chain);
							}
						}
					} else if (settings.isLoaded() && settings.isNotify()) {
						if (scheduled && busy) {
							chain.continueFrom(this, true);
						} else if (scheduled) {
							chain.continueFrom(this, false);
						} else {
							showMainMenu(chain);
						}
					} else {
						if (settings.isLoaded()) {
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
