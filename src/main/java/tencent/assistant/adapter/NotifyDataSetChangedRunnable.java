/*
 * Runnable that calls notifyDataSetChanged on the ranking hot list adapter when run, so a list
 * refresh can be posted.
 */
package tencent.assistant.adapter;

class NotifyDataSetChangedRunnable
  implements Runnable
{
  final RankHotListAdapter adapter;

  NotifyDataSetChangedRunnable(RankHotListAdapter paramRankHotListAdapter)
  {
    adapter = paramRankHotListAdapter;
  }

  @Override
  public void run()
  {
    adapter.notifyDataSetChanged();
  }
}
