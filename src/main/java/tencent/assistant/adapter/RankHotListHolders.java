/*
 * Bundles the top, item and footer view holders that the ranking hot list adapter uses.
 */
package tencent.assistant.adapter;

class RankHotListHolders
{
	RankHotListTopHolder topHolder;
	RankHotListItemHolder itemHolder;
	RankHotListFooterHolder footerHolder;
	final RankHotListAdapter adapter;

	RankHotListHolders(RankHotListAdapter paramRankHotListAdapter)
	{
		adapter = paramRankHotListAdapter;
	}
}
