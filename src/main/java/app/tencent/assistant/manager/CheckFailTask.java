package app.tencent.assistant.manager;

/**
 * Runs startNextDownload on a worker thread after a failed check.
 */
class CheckFailTask implements Runnable{

	final WifiWiseDownloadManager manager;
	
	 CheckFailTask(WifiWiseDownloadManager wifiwisedownloadmanager)
     {
         manager = wifiwisedownloadmanager;
         
     }
	 
	 @Override
	 public void run()
     {
         manager.startNextDownload();
     }
}
