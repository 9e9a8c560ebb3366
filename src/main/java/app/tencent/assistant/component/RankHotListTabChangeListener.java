/*
 * Maps a tab change on a rank page to a rank request and a report page id. Only two rank pages are
 * handled, 204101 and 204102; any other page id or tab id does nothing.
 */
package app.tencent.assistant.component;

import android.widget.RadioGroup;

import com.tencent.android.qqplaza.R;

class RankHotListTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RankHotListPage page;

    RankHotListTabChangeListener(RankHotListPage rankHotListPage) {
        this.page = rankHotListPage;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each report id is the page id times ten plus a tab digit: 0 for all, 1 for game, 2 for
        // app. For example, 204101 with the game tab gives 2041011, which is also passed as the
        // request's last argument.
        if (this.page.getRankPageId() == 204101) {
            switch (checkedId) {
                case R.id.rank_all:
                    this.page.rankListView.requestRank(0L, 6, 2041010);
                    this.page.setReportPageId(2041010);
                    return;
                case R.id.rank_app:
                    // Only the app and game tabs call onSubTabChecked; the all tab does not.
                    this.page.rankListView.requestRank(-1L, 6, 2041012);
                    this.page.setReportPageId(2041012);
                    this.page.onSubTabChecked();
                    return;
                case R.id.rank_game:
                    this.page.rankListView.requestRank(-2L, 6, 2041011);
                    this.page.setReportPageId(2041011);
                    this.page.onSubTabChecked();
                    return;
                default:
                    return;
            }
        } else if (this.page.getRankPageId() == 204102) {
            switch (checkedId) {
                case R.id.rank_all:
                    // Same layout as the first page, except that the second request argument is 5
                    // instead of 6.
                    this.page.rankListView.requestRank(0L, 5, 2041020);
                    this.page.setReportPageId(2041020);
                    return;
                case R.id.rank_app:
                    this.page.rankListView.requestRank(-1L, 5, 2041022);
                    this.page.setReportPageId(2041022);
                    this.page.onSubTabChecked();
                    return;
                case R.id.rank_game:
                    this.page.rankListView.requestRank(-2L, 5, 2041021);
                    this.page.setReportPageId(2041021);
                    this.page.onSubTabChecked();
                    return;
                default:
                    return;
            }
        }
    }
}
