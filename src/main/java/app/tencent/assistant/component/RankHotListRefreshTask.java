/*
 * Runnable that asks RankHotListPage to refresh its list when run.
 */
package app.tencent.assistant.component;

class RankHotListRefreshTask implements Runnable {
    final RankHotListPage page;

    RankHotListRefreshTask(RankHotListPage rankHotListPage) {
        this.page = rankHotListPage;
    }

    @Override
    public void run() {
        this.page.refreshList();
    }
}
