/*
 * Information popup that resumes the startup chain with true whenever it loses focus, after the
 * base popup has handled the focus loss.
 */
package unnamed;

class UpdateDownloadTask extends PopupDialog {
	private final TaskChain callback;
	private final StartupFlow updater;

	UpdateDownloadTask(StartupFlow updater, String rowLabel,
			CommandItem softKeys, TaskChain callback) {
		super(rowLabel, softKeys);
		this.updater = updater;
		this.callback = callback;
	}

	public void onFocusLost() {
		super.onFocusLost();
		callback.continueFrom(updater, true);
	}
}
