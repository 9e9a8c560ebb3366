/*
 * Shows the management tab menu from a string array and keeps its row-0 marker in step with
 * pending updates. onCreate registers with the shared update engine and starts a check. Both
 * onResume and each successful update reply hand the update count to AssistantTabUnreadListener.
 * MenuAdapter draws the rows and shows the new marker only on row 0 while hasNew is set.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.Global;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.module.AppUpdateEngine;
import com.tencent.assistant.module.callback.AppUpdateCallback;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Management tab: a menu of updates, packages, installed apps, space clean, self-update, settings,
 * help, login, the prize page and collections. The update entry is marked while updates wait.
 */
public class AssistantTabActivity extends BaseActivity implements AppUpdateCallback {
    /**
     * Static, and rebuilt on every onCreate from the current server address.
     */
    static String faqUrl;
    MenuAdapter menuAdapter;
    private final AssistantTabUnreadListener unreadListener = new AssistantTabUnreadListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assistant_tab_activity);
        faqUrl = "http://" + Global.getServerAddress() + "/web/faq.html";
        menuAdapter = new MenuAdapter(this);
        ListView menuList = (ListView) findViewById(R.id.menu_list);
        menuList.setAdapter(menuAdapter);
        // The item listener gets page id 2010 along with the activity.
        menuList.setOnItemClickListener(new AssistantTabItemClickListener(this, getActivityPageId()));
        // Registered before checkUpdate so its reply reaches onAppUpdateLoaded; onDestroy
        // unregisters.
        AppUpdateEngine.getInstance().register(this);
        AppUpdateEngine.getInstance().checkUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the engine's current list, so the marker refreshes on every resume without waiting
        // for a new check.
        unreadListener.onUnreadCountChanged(AppUpdateEngine.getInstance().getUpdateList().size());
    }

    @Override
    protected void onDestroy() {
        AppUpdateEngine.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onAppUpdateLoaded(int seq, int errorCode, List<AppUpdateInfo> updates) {
        // A failed check leaves the marker as it was.
        if (errorCode == 0) {
            unreadListener.onUnreadCountChanged(updates.size());
        }
    }

    @Override
    public int getActivityPageId() {
        return 2010;
    }

    /** The ten menu rows, in the order AssistantTabItemClickListener handles them. */
    static class MenuAdapter extends ListDataAdapter {
        private final Context context;
        private boolean hasNew;

        MenuAdapter(Context context) {
            // Rows come from R.array.assistant_menu; their number and order must match what the
            // click listener handles.
            super(Arrays.asList(context.getResources().getStringArray(R.array.assistant_menu)));
            this.context = context;
        }

        /**
         * notifyDataSetChanged redraws the visible rows, so row 0's marker follows the new value.
         */
        void setHasNew(boolean hasNew) {
            this.hasNew = hasNew;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; title and marker are set on every call, so a reused row never
            // keeps another row's state.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.assistant_menu_item, null);
            }
            ((TextView) convertView.findViewById(R.id.menu_title)).setText((String) items.get(position));
            // the update entry (row 0) carries the new-item marker
            convertView.findViewById(R.id.menu_new).setVisibility(position == 0 && hasNew ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
