/*
 * Pairs the app-row and banner holders for one rank list row with their owning adapter. Both
 * holders start null.
 */
package tencent.assistant.adapter;

class RankHolders {
	RankAppHolder appHolder;
	RankBannerHolder bannerHolder;

	final RankAppAdapter adapter;

    RankHolders(RankAppAdapter adapter)
    {
    	this.adapter = adapter;
    }

}
