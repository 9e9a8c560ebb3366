/*
 * Lists the apps that share a tag, one page at a time, through AppTagEngine, with this activity as
 * the callback. startIndex counts the apps received so far. Zero marks the first page: it decides
 * whether a failure shows the error page or only a toast, and whether the spinner is used. The
 * footer and the error page's retry share one click handler, and onCreate calls that handler once,
 * after registering with the engine, to request the first page; onDestroy unregisters.
 */
package app.tencent.assistant.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.protocol.jce.GetAppFromTagResponse;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.callback.TagAppCallback;
import qd.tencent.assistant.engine.AppTagEngine;

/**
 * Apps sharing a tag with the app whose detail page opened this screen, a page at a time through
 * the "more" footer.
 */
public class ShowSameTagAppsActivity extends BaseActivity implements TagAppCallback {
    static int pageSize = 20;
    String appId;
    String packageName;
    String tagId;
    String tagName;
    int startIndex;
    final AppTagEngine tagEngine = new AppTagEngine();
    private TXGetMoreListView listView;
    private TextView footerView;
    private ProgressBar progressBar;
    private NormalErrorPage errorPage;
    private AppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.author_applist_layout);
        tagId = getIntent().getStringExtra("tag_id");
        tagName = getIntent().getStringExtra("tag_name");
        appId = getIntent().getStringExtra("tag_app_id");
        packageName = getIntent().getStringExtra("tag_pkg_name");
        initTitleView(tagName);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        listView = (TXGetMoreListView) findViewById(R.id.author_applist);
        // The list stays hidden until the first page with apps arrives.
        listView.setVisibility(View.GONE);
        footerView = new TextView(this);
        footerView.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so the footer gets 32 px above and below its text.
        footerView.setPadding(0, 32, 0, 32);
        View.OnClickListener moreListener = new SameTagAppsClickListener(this);
        footerView.setOnClickListener(moreListener);
        errorPage.setButtonClickListener(moreListener);
        // The footer is added before setAdapter, which older Android list views require.
        listView.addFooterView(footerView);
        adapter = new AppAdapter(this, listView, new ArrayList());
        adapter.setStatInfo(getActivityPageId(), 0, "03_");
        listView.setAdapter(adapter);
        tagEngine.register(this);
        // The first request goes through the same handler as the footer and retry, with the footer
        // passed as the clicked view.
        moreListener.onClick(footerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        tagEngine.unregister(this);
        super.onDestroy();
    }

    /** The footer while a page loads (not clickable, "loading") or after it (clickable, "more"). */
    void setFooterState(boolean clickable, boolean loaded) {
        footerView.setEnabled(clickable);
        footerView.setText(loaded ? R.string.same_tag_more : R.string.same_tag_loading);
        // Only the first request swaps the error page for the spinner; later pages show loading
        // only in the footer text.
        if (startIndex == 0 && !loaded) {
            errorPage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAppFromTag(int seq, int errorCode, GetAppFromTagResponse res) {
        // The spinner is hidden whatever the outcome.
        progressBar.setVisibility(View.GONE);
        if (errorCode != 0 || res == null) {
            // A failed first page shows error type 3 for -800 and type 2 for any other code. A
            // failed later page keeps its rows, shows a toast and turns the footer back to a
            // clickable "more" so the page can be tried again.
            if (startIndex == 0) {
                errorPage.setErrorType(-800 == errorCode ? 3 : 2);
                errorPage.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, R.string.is_next_page_error_happen, Toast.LENGTH_SHORT).show();
                setFooterState(true, true);
            }
            return;
        }
        List apps = AppStateCalculator.toSimpleAppModels(res.appList);
        adapter.refreshData(startIndex == 0, apps);
        // startIndex grows by the number of apps received, for example from 0 to 20 after a full
        // first page, so the next request continues after them. An empty later page leaves it
        // unchanged.
        startIndex += apps.size();
        // When the adapter holds no app at all, error type 1 is shown and the list stays hidden.
        if (adapter.getCount() == 0) {
            errorPage.setErrorType(1);
            errorPage.setVisibility(View.VISIBLE);
            return;
        }
        listView.setVisibility(View.VISIBLE);
        setFooterState(true, true);
        // Any hasNext other than 1 ends the paging: without the footer, no further page can be
        // asked for.
        if (res.hasNext != 1) {
            listView.removeFooterView(footerView);
        }
    }
}
