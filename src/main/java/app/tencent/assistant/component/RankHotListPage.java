/*
 * A rank page that stacks a row of three tab buttons, an error page and a RankHotListView, and
 * starts loading as soon as it is built. The tab listener, the retry listener and the tasks it
 * posts all call back into this page's package-level methods. onLoadResult then decides whether
 * the list, the error page or only a toast follows a load.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.report.ReportManager;

/**
 * A rank page (204101 or 204102) with sub tabs all / software / games over one rank list, and an
 * error page with retry.
 */
public class RankHotListPage extends LinearLayout {
    private final int rankPageId;
    private final RadioGroup subTabs;
    final RadioButton defaultTabButton;
    final NormalErrorPage tipsView;
    final RankHotListView rankListView;

    public RankHotListPage(Context context, int rankPageId) {
        super(context);
        this.rankPageId = rankPageId;
        setOrientation(VERTICAL);
        subTabs = new RadioGroup(context);
        subTabs.setOrientation(HORIZONTAL);
        // Only the first tab is kept in a field, since it is the one checked by default.
        defaultTabButton = addTab(R.id.rank_all, R.string.rank_tab_all);
        addTab(R.id.rank_app, R.string.rank_tab_app);
        addTab(R.id.rank_game, R.string.rank_tab_game);
        subTabs.setOnCheckedChangeListener(new RankHotListTabChangeListener(this));
        addView(subTabs);
        tipsView = new NormalErrorPage(context, null);
        tipsView.setButtonClickListener(new RankHotListRetryClickListener(this));
        tipsView.setVisibility(GONE);
        // The error page and the list both fill the page, and onLoadResult keeps only one of them
        // visible.
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rankListView = new RankHotListView(context, this);
        addView(rankListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // loadData only posts a task, so the first request runs on the UI thread after
        // construction has returned.
        loadData();
    }

    private RadioButton addTab(int id, int textRes) {
        RadioButton tab = new RadioButton(getContext());
        tab.setId(id);
        tab.setText(textRes);
        subTabs.addView(tab, new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tab;
    }

    int getRankPageId() {
        return rankPageId;
    }

    /** The sub list now shown reports its view under this page id. */
    void setReportPageId(int reportPageId) {
        ReportManager.getInstance().report(reportPageId, rankPageId, "", 100, (byte) 1, null);
    }

    /** Checking the default tab (after resetState) requests its list. */
    public void loadData() {
        post(new RankHotListFinishTask(this));
    }

    void resetState() {
        subTabs.clearCheck();
    }

    void refreshList() {
        // A message with code 0 and no payload is sent to the list's invalidater, addressed to the
        // list's own handler.
        rankListView.viewInvalidater.sendMessage(new ViewInvalidateMessage(0, null, rankListView.invalidateHandler));
    }

    /** A software or game list replaces the rows: back to the top. */
    void onSubTabChecked() {
        rankListView.listView.setSelection(0);
        post(new RankHotListRefreshTask(this));
    }

    void onLoadResult(int errorCode, boolean isFirstPage, int count) {
        // A failed later page only shows a toast. A failed first page shows type 3 for -800 and
        // type 2 for any other code, and a success with zero rows shows type 1. For example, -800
        // on the first page sets type 3 and hides the list.
        if (errorCode != 0 && !isFirstPage) {
            Toast.makeText(getContext(), R.string.is_next_page_error_happen, Toast.LENGTH_SHORT).show();
        } else if (errorCode != 0 || count == 0) {
            tipsView.setErrorType(errorCode == 0 ? 1 : errorCode == -800 ? 3 : 2);
            tipsView.setVisibility(VISIBLE);
            rankListView.setVisibility(GONE);
        } else {
            tipsView.setVisibility(GONE);
            rankListView.setVisibility(VISIBLE);
        }
    }
}
