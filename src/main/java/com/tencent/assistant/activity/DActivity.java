/*
 * Debug screen: a list of DebugItems, each pairing a label with an action callback, some with one
 * named input whose default is empty. Three items are kept in fields so their actions can update
 * those rows later. A receiver for three download broadcast actions is registered in onCreate and
 * removed in onDestroy. CategoryEngine and HomePageEngine answers appear only as a toast with
 * their error code.
 */
package com.tencent.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.module.AppSearchEngine;
import com.tencent.assistant.module.CategoryEngine;
import com.tencent.assistant.module.HomePageEngine;
import com.tencent.assistant.module.callback.CategoryCallback;
import com.tencent.assistant.module.callback.HomePageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import qd.tencent.assistant.db.table.OperatingInfosTable;
import qd.tencent.assistant.db.table.SmartRecommendInfosTable;
import tencent.assistant.adapter.DebugAdapter;
import tencent.assistant.adapter.DebugItem;

/**
 * Debug page (from About): one row per debug action, with its inputs and its result.
 */
public class DActivity extends BaseActivity implements CategoryCallback, HomePageListener {
    static final String TAG = "DActivity";
    DebugAdapter itemAdapter;
    /**
     * These three rows are kept in fields, unlike the others, so actions can write results back
     * into them.
     */
    DebugItem infoItem;
    DebugItem operatingItem;
    DebugItem recordItem;
    /**
     * Shared by the debug actions, which reach them through the activity they hold.
     */
    final OperatingInfosTable operatingRecorder = new OperatingInfosTable();
    final SmartRecommendInfosTable recommendRecorder = new SmartRecommendInfosTable();
    final AppSearchEngine searchEngine = new AppSearchEngine();
    private final BroadcastReceiver downloadReceiver = new DownloadActionReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        initTitleView(TAG);
        infoItem = new DebugItem("推荐/PUSH数据", new PushCacheAction(this));
        operatingItem = new DebugItem("活动数据", new OperatingDataAction(this));
        recordItem = new DebugItem("活动/推荐记录", new ShowRecordsAction(this));
        List<DebugItem> items = new ArrayList<DebugItem>();
        // Each single-entry map names the row's input, such as "channel_id", with an empty default
        // value.
        items.add(new DebugItem("修改渠道号", new ChangeChannelAction(this), Collections.singletonMap("channel_id", "")));
        items.add(new DebugItem("打开详情页(包名)", new OpenAppDetailAction(this), Collections.singletonMap("detail_page", "")));
        items.add(new DebugItem("搜索关键词", new SearchKeywordAction(this), Collections.singletonMap("key_word", "")));
        items.add(new DebugItem("清除push/活动/推荐记录", new ClearPushRecordAction(this)));
        items.add(operatingItem);
        items.add(infoItem);
        items.add(recordItem);
        items.add(new DebugItem("刷新分类", new RefreshCategoriesAction(this)));
        items.add(new DebugItem("刷新首页", new RefreshHomePageAction(this)));
        items.add(new DebugItem("拉取运营push", new FetchOpPushAction(this)));
        itemAdapter = new DebugAdapter(this, items);
        ((ListView) findViewById(R.id.list_view)).setAdapter(itemAdapter);
        // Covers the three actions "com.tencent.start", "com.tencent.delete" and
        // "com.tencent.delete.download"; onDestroy unregisters the receiver to match.
        IntentFilter filter = new IntentFilter("com.tencent.start");
        filter.addAction("com.tencent.delete");
        filter.addAction("com.tencent.delete.download");
        registerReceiver(downloadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadReceiver);
        CategoryEngine.getInstance().unregister(this);
        HomePageEngine.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDataLoaded(int seq, int errorCode, List colorCards, List softwareCategories, List gameCategories) {
        // Only the error code is shown; the loaded lists are ignored.
        Toast.makeText(this, "分类 errorCode=" + errorCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHomePage(int seq, int errorCode, boolean hasNext, byte[] pageContext, boolean isFirstPage, ArrayList cards, ArrayList items, List topItems) {
        Toast.makeText(this, "首页 errorCode=" + errorCode, Toast.LENGTH_SHORT).show();
    }
}
