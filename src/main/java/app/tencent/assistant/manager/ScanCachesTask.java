/*
 * Runnable that sums app cache sizes through SpaceCleanManager.scanAppCaches and posts the total
 * to the app handler as message 1098, carrying a Long object.
 */
package app.tencent.assistant.manager;

import com.qq.AppService.AstApp;

import tencent.assistant.shortcut.AnalyticsHelper;

class ScanCachesTask implements Runnable{

	final CleanServiceConnection connection;
	
	
	ScanCachesTask(CleanServiceConnection connection)
    {
        this.connection = connection;
    }

    @Override
    public void run()
    {
        // Does nothing when the service is cleared before this thread runs. A posted total can
        // also be -1 or -2 after service errors.
        if (SpaceCleanManager.cleanService != null)
            try {
                long totalCacheSize = SpaceCleanManager.scanAppCaches();
                AstApp.getInstance().getMessageHandler().sendMessage(AstApp.getInstance().getMessageHandler().obtainMessage(1098, Long.valueOf(totalCacheSize)));
            } catch (Exception e) {
                AnalyticsHelper.reportCaughtException(e, e.getMessage());
            }
    }
}
