/*
 * Displays the APK files held by SpaceCleanManager in an expandable list grouped by LocalApkGroup,
 * with a confirm footer button that is enabled only while something is selected. onCreate inflates
 * the layout, then initViews binds the views and attaches listener objects built around this
 * activity, then initList creates the adapter, expands the groups and reports the page view.
 * Members left package-visible, such as updateFooter, getScrollOffset, expandedGroup and
 * fallbackTop, are reachable from those listeners. onDestroy releases and drops the adapter, after
 * which updateFooter takes its adapter-null branch.
 */
package app.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.component.FooterView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.report.ReportManager;

import app.tencent.assistant.manager.SpaceCleanManager;
import tencent.assistant.adapter.ApkDelAdapter;
import tencent.assistant.adapter.LocalApkGroup;

import java.io.Serializable;

public class ApkDelActivity extends BaseActivity implements UIEventListener {
    private SecondNavigationTitleView titleView;
    private RelativeLayout loadingLayout;
    private FooterView footerView;
    TXExpandableListView expandableList;

    RelativeLayout tipLayout;
    TextView tipsTitleView;
    TextView tipsDescView;
    TextView tipsCheckBox;

    /**
     * Group count captured once in initList; it is not recomputed when the adapter changes.
     */
    int groupCount;
    /**
     * Group index that getScrollOffset compares against; rows belonging to this group do not
     * replace fallbackTop.
     */
    int expandedGroup;

    /**
     * Y coordinate that getScrollOffset probes inside the list, and the value it returns when no
     * row from another group lies there.
     */
    int fallbackTop;

    private Context context = null;
    ApkDelAdapter adapter = null;
    private Serializable extraData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del);
        context = this;
        initViews();
        initList();
    }

    private void initList() {
        // The adapter receives the manager's APK list as it is at creation; nothing in this class
        // reloads it.
        adapter = new ApkDelAdapter(this, SpaceCleanManager.getInstance().getApkList());
        expandableList.setAdapter(adapter);
        groupCount = adapter.getGroupCount();
        int count = adapter.getGroupCount();
        // Every group is expanded up front, so all APK rows are visible without tapping group
        // headers.
        for (int i = 0; i < count; i++) {
            expandableList.expandGroup(i);
        }

        ReportManager.getInstance().report(getActivityPageId(), getActivityPrePageId(), "", 5006, (byte) 1, null);
    }

    private void initViews() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setActivityContext(this);
        titleView.setTitle(getString(R.string.apkmgr_title));
        titleView.applyDefaultStyle();

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_view);

        footerView = (FooterView) findViewById(R.id.footer_view);
        footerView.setButtonText(getString(R.string.ok));
        // The starting state comes from the manager's selected size; later selection changes are
        // reflected through updateFooter.
        if (SpaceCleanManager.getInstance().getSelectedSize() > 0)
            footerView.setButtonEnabled(true);
        else
            footerView.setButtonEnabled(false);
        footerView.setOnClickListener(new ApkDelClickListener(this));

        expandableList = (TXExpandableListView) findViewById(R.id.list_view);

        tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
        tipsTitleView = (TextView) findViewById(R.id.tips_title);
        tipsDescView = (TextView) findViewById(R.id.tips_desc);
        tipsCheckBox = (TextView) findViewById(R.id.tips_check_box);
        tipLayout.setOnClickListener(new ApkDelEmptyClickListener(this));
        tipsCheckBox.setOnClickListener(new ApkDelItemClickListener(this));

        expandableList.setOnGroupClickListener(new ApkDelGroupClickListener(this));
        expandableList.setOnChildClickListener(new ApkDelChildClickListener(this));
        expandableList.setOnScrollListener(scrollListener);

        trackView(expandableList);
        trackView(footerView);
    }

    AbsListView.OnScrollListener scrollListener = new ApkDelScrollListener(this);

    // Top of the row at fallbackTop when it belongs to another group than expandedGroup
    final int getScrollOffset() {
        int top = fallbackTop;
        // pointToPosition returns -1 when no row lies at that y. In that case fallbackTop is
        // returned unchanged.
        int pos = expandableList.pointToPosition(0, fallbackTop);
        // getExpandableListPosition turns the flat row index into a packed position and its group
        // part is compared, e.g. a child row of group 1 while expandedGroup is 0 makes the method
        // use that row's top.
        if (pos != -1 && ExpandableListView.getPackedPositionGroup(expandableList.getExpandableListPosition(pos)) != expandedGroup) {
            // getChildAt takes an index among visible children. For example, pos 12 with first
            // visible 10 gives child 2.
            View child = expandableList.getChildAt(pos - expandableList.getFirstVisiblePosition());
            if (child != null) {
                top = child.getTop();
            } else {
                top = 100;
            }
        }

        return top;
    }

    @Override
    public void onBackPressed() {
        // Result code 103 is set before finish so the calling activity receives it in
        // onActivityResult.
        setResult(103);
        finish();
    }

    /**
     * Sums getCheckedSize over all groups, skipping null groups, e.g. groups with 0 and 2048 give
     * 2048 and enable the button, while all zeros disable it; the text is the same in both cases.
     */
    final void updateFooter() {
        if (footerView != null) {
            if (adapter == null) {
                footerView.setEnabled(false);
            } else {
                int count = adapter.getGroupCount();
                // Held as a long so summing several group sizes does not overflow an int.
                long allChecked = 0;
                for (int i = 0; i < count; i++) {
                    LocalApkGroup group = adapter.getApkGroup(i);
                    if (group != null)
                        allChecked += group.getCheckedSize();
                }
                if (allChecked > 0) {
                    footerView.setButtonText(getString(R.string.ok));
                    footerView.setButtonEnabled(true);
                } else {
                    footerView.setButtonText(getString(R.string.ok));
                    footerView.setButtonEnabled(false);
                }
            }
        }
    }

    @Override
    public int getActivityPageId() {
        // Fixed page id; initList passes it to ReportManager as the current page.
        return 2051;
    }

    @Override
    public void handleUIEvent(Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null after release, so later calls see no adapter instead of a released one.
        if (adapter != null)
            adapter.release();
        adapter = null;
    }
}
