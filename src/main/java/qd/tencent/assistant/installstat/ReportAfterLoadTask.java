/*
 * Runnable that reaches the manager through the listener's owner field and runs its user-app
 * report.
 */
package qd.tencent.assistant.installstat;

class ReportAfterLoadTask implements Runnable {
	
	final LocalApkLoadListener owner;
	
	ReportAfterLoadTask(LocalApkLoadListener listener){
		owner = listener;
	}	
	
	@Override
	public void run() {
		owner.owner.reportUserApps();
	}
	
}
