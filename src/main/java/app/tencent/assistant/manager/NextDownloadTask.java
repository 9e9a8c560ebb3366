/*
 * A Runnable that calls startNextDownload on the WifiWiseDownloadManager it was given, on whatever
 * thread runs it.
 */
package app.tencent.assistant.manager;

/**
 * Runs startNextDownload on a worker thread after a check, failed or successful.
 */
class NextDownloadTask implements Runnable{

	final WifiWiseDownloadManager manager;
	
	 NextDownloadTask(WifiWiseDownloadManager manager)
     {
         this.manager = manager;
         
     }
	 
	 @Override
	 public void run()
     {
         manager.startNextDownload();
     }
}
