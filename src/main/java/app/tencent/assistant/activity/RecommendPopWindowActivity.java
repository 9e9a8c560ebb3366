/*
 * Shows the recommend entry that OperatingRecommendManager picks, as a grid of apps converted from
 * its card items. Confirm starts a download for every app in apps and then posts
 * HideAndFinishTask. Cancel, the mask and an empty grid all go through closePopWindow, which saves
 * the expired entry on a worker thread and fades the content before finishing. getExtraData and
 * getRecommendId supply click reports with the shown app ids and each app's recommend id.
 */
package app.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.RecommendResponseInfo;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.tencent.assistant.manager.OperatingRecommendManager;
import tencent.assistant.adapter.RecommendPopWindowGridViewAdapter;
import tencent.assistant.adapter.RecommendSelectListener;

/**
 * Recommend pop layer (popup mode 2): a grid of recommended apps; confirm downloads those left in
 * the grid. Either way the entry is then expired so that it is not offered again.
 */
public class RecommendPopWindowActivity extends BaseActivity implements RecommendSelectListener {
    View contentLayout;
    View maskView;
    private RecommendResponseInfo info;
    private final List<SimpleAppModel> apps = new ArrayList<SimpleAppModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = OperatingRecommendManager.getInstance().pickRecommend();
        if (info == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_recommend_pop);
        // Each card item is cast to CardItem. apps keeps the order of the card items, and
        // getRecommendId uses that order as its index.
        for (Object item : info.getCardItems()) {
            apps.add(AppStateCalculator.toSimpleAppModel((CardItem) item));
        }
        contentLayout = findViewById(R.id.content);
        maskView = findViewById(R.id.recommend_mask);
        ((TextView) findViewById(R.id.title)).setText(info.getTitle());
        ((TextView) findViewById(R.id.description)).setText(info.getDesc());
        RecommendPopWindowGridViewAdapter adapter = new RecommendPopWindowGridViewAdapter(this, apps);
        // Setting selectListener sends the adapter's selection and dismiss callbacks to this
        // activity.
        adapter.selectListener = this;
        ((GridView) findViewById(R.id.recommend_grid)).setAdapter(adapter);
        TextView confirm = (TextView) findViewById(R.id.submit);
        confirm.setText(info.getButtonText());
        confirm.setOnClickListener(new RecommendPopClickListener(this));
        View.OnClickListener closeListener = new RecommendCloseClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(closeListener);
        // A tap on the mask closes the screen the same way cancel does.
        maskView.setOnClickListener(closeListener);
    }

    /** The last app was removed from the grid. */
    @Override
    public void onDismiss() {
        closePopWindow();
    }

    @Override
    public void onItemSelected(int appId, String name) {
        for (SimpleAppModel model : apps) {
            // The first app whose id matches opens its detail page. When no app matches, nothing
            // happens.
            if ((int) model.appId == appId) {
                startActivity(new Intent(this, AppDetailActivity.class).putExtra("simpleModeInfo", model).putExtra("preActivityTagName", getActivityPageId()));
                return;
            }
        }
    }

    Map getExtraData() {
        StringBuilder ids = new StringBuilder();
        for (SimpleAppModel model : apps) {
            // Ids are joined with "|" and no leading separator: ids 12, 34 and 56 give "12|34|56".
            // An empty list gives an empty string.
            ids.append(ids.length() > 0 ? "|" : "").append(model.appId);
        }
        Map params = new HashMap();
        params.put("tma_st_extradata", ids.toString());
        return params;
    }

    byte[] getRecommendId(int index) {
        // An index past the end of the list returns null instead of throwing.
        return index < apps.size() ? apps.get(index).recommendId : null;
    }

    /** Downloads the apps still in the grid, then closes (the click listener expires the entry). */
    void onConfirmClick() {
        for (SimpleAppModel model : apps) {
            // Each download carries a StatInfo with the app id, this page's id, the previous
            // page's id and the app's recommend id.
            DownloadMiddleResolver.startDownloadFromModel(model, new StatInfo(model.appId, getActivityPageId(), getActivityPrePageId(), null, 0L, model.recommendId));
        }
        contentLayout.post(new HideAndFinishTask(this));
    }

    /** Runs off the UI thread: the shown entry ends now, so it is not offered again. */
    synchronized void expireRecommend() {
        info.setEndTime(System.currentTimeMillis());
        OperatingRecommendManager.getInstance().saveRecommend(info);
    }

    void closePopWindow() {
        // The entry is saved on a worker thread from TemporaryThreadManager while the fade runs on
        // the UI thread.
        TemporaryThreadManager.get().start(new RecommendUpdateTask(this));
        // The end action runs only after the 200 ms fade to transparent has finished.
        contentLayout.animate().alpha(0f).setDuration(200).withEndAction(new HideAndFinishTask(this));
    }
}
