/*
 * Lays out recommended apps as equal-width text cells in one row, and opens an app's detail page
 * when its cell is tapped. showApps rebuilds the cells and the map from view id to app. bindApp
 * fills that map and gives each cell a RecommendAppClickListener holding this view.
 * getAppInfoByViewId and handleAppClick are the package-level entry points that turn a view id
 * back into its app and launch AppDetailActivity for it.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.protocol.jce.RecommendAppInfo;

import java.util.List;

/**
 * Recommended apps, each shown by a child view; a tap on one opens its detail page.
 */
public class RecommendAppViewV2 extends LinearLayout {
    /**
     * Keyed by child view id; it is cleared together with the children in showApps, so ids of
     * removed cells never map to old apps.
     */
    private final SparseArray<RecommendAppInfo> apps = new SparseArray<RecommendAppInfo>();

    public RecommendAppViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One cell (the app's name) per app; hidden when there is none. */
    public void showApps(List<SimpleAppModel> models) {
        removeAllViews();
        apps.clear();
        for (SimpleAppModel m : models) {
            RecommendAppInfo info = new RecommendAppInfo();
            info.appId = m.appId;
            info.apkId = m.apkId;
            // recommendId is copied only when the model has one, so otherwise the info keeps its
            // own default.
            if (m.recommendId != null) info.recommendId = m.recommendId;
            TextView cell = new TextView(getContext());
            // bindApp keys the map by this id, so every cell gets a fresh unique one; two cells
            // sharing an id would overwrite each other's entry.
            cell.setId(generateViewId());
            cell.setGravity(Gravity.CENTER);
            cell.setText(m.appName);
            // Width 0 with weight 1 splits the row evenly, for example three apps get a third
            // each.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            bindApp(cell, info);
        }
        // An empty list hides the whole row with GONE, so it takes no space.
        setVisibility(models.isEmpty() ? GONE : VISIBLE);
    }

    /** Ties a child view (with an id) to its app. */
    public void bindApp(View child, RecommendAppInfo info) {
        // Binding another app to the same view id replaces the earlier one.
        apps.put(child.getId(), info);
        child.setOnClickListener(new RecommendAppClickListener(this));
    }

    RecommendAppInfo getAppInfoByViewId(int viewId) {
        return apps.get(viewId);
    }

    void handleAppClick(RecommendAppInfo info) {
        // A view id with no entry in the map gives null here, and the tap is ignored.
        if (info == null) {
            return;
        }
        SimpleAppModel model = new SimpleAppModel();
        model.appId = info.appId;
        model.apkId = info.apkId;
        model.recommendId = info.recommendId;
        // The caller's page id goes both into the intent and into the stat info; when the context
        // is not a BaseActivity, the fixed 2000 is used.
        int pageId = getContext() instanceof BaseActivity ? ((BaseActivity) getContext()).getActivityPageId() : 2000;
        Intent intent = new Intent(getContext(), AppDetailActivity.class);
        intent.putExtra("preActivityTagName", pageId);
        intent.putExtra("simpleModeInfo", model);
        intent.putExtra("statInfo", new StatInfo(info.apkId, pageId, 0L, info.extraTag, 0L, info.recommendId));
        getContext().startActivity(intent);
    }
}
