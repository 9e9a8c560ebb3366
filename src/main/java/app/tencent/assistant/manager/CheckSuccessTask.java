package app.tencent.assistant.manager;

/**
 * Runs startNextDownload on a worker thread after a successful check.
 */
class CheckSuccessTask implements Runnable{

	final WifiWiseDownloadManager manager;
	
	 CheckSuccessTask(WifiWiseDownloadManager wifiwisedownloadmanager)
     {
         manager = wifiwisedownloadmanager;
         
     }
	 
	 @Override
	 public void run()
     {
         manager.startNextDownload();
     }
}
