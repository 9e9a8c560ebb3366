/*
 * Runnable that calls notifyDataSetChanged on the smart card app adapter when run, so a refresh
 * can be posted.
 */
package tencent.assistant.adapter;

class SmartcardNotifyRunnable
	implements Runnable
{
	final SmartcardAppAdapter adapter;

	SmartcardNotifyRunnable(SmartcardAppAdapter paramSmartcardAppAdapter)
	{
		adapter = paramSmartcardAppAdapter;
	}

	@Override
	public void run()
	{
		adapter.notifyDataSetChanged();
	}
}
