/*
 * Groups the three holder kinds a game tab recommendation row can carry with their owning adapter.
 * The constructor sets none of the holders, so all three start null.
 */
package tencent.assistant.adapter;

class GameTabRecommendHolders {
	GameTabRecommendHorizonHolder horizonHolder;
	GameTabRecommendBannerHolder bannerHolder;
	GameTabRecommendAppHolder appHolder;


	final GameTabRecommendAdapter adapter;

    GameTabRecommendHolders(GameTabRecommendAdapter adapter)
    {
    	this.adapter = adapter;
    }

}
