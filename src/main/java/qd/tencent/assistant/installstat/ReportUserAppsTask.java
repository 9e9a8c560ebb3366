/*
 * Runnable that runs the given manager's user-app report on whatever thread executes it.
 */
package qd.tencent.assistant.installstat;

class ReportUserAppsTask implements Runnable {

	private InstallStatManager manager;

	ReportUserAppsTask(InstallStatManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.reportUserApps();
	}
	
}
