/*
 * Low-space dialog item. Each of its callbacks clears the manager's dialogShowing flag and moves
 * on to the next queued dialog. onHide also starts a background SpaceCleanLaunchTask, which opens
 * the space cleanup screen for this task.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.ViewItem;
import com.tencent.assistant.utils.TemporaryThreadManager;

class SpaceCleanDialogListener extends ViewItem
{
	
	final InstallUninstallDialogManager manager;
	
	final TaskBean task;

	SpaceCleanDialogListener(InstallUninstallDialogManager manager, TaskBean task)
	{
		super();
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void onBind()
	{
		manager.dialogShowing = false;
		
		manager.handleNextDialog();
	}

	@Override
	public void onShow()
	{
		manager.dialogShowing = false;
		
		manager.handleNextDialog();
		
	}

	@Override
	public void onHide()
	{
		manager.dialogShowing = false;
		
		manager.handleNextDialog();
		
		TemporaryThreadManager.get().start(new SpaceCleanLaunchTask(this));
	}

	
	
}
