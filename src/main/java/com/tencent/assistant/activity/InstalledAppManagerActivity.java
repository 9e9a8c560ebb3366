/*
 * Lists the user-installed apps other than this app, each row showing an icon, a label, a size and
 * an uninstall button. onCreate builds the screen with the progress indicator visible and an empty
 * adapter. Each onResume scans PackageManager on a TemporaryThreadManager worker thread, then
 * switches back to the UI thread to hide the indicator and hand the whole result to the adapter.
 * The adapter holds the only copy of the scanned list, and rows read their ApplicationInfo from it
 * by position.
 */
package com.tencent.assistant.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.component.LocalPkgSizeTextView;
import com.tencent.assistant.silentinstall.PackageServiceProxy;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own installed apps with their package sizes; each row can uninstall its app. The list
 * is read again on every resume, so apps removed meanwhile disappear.
 */
public class InstalledAppManagerActivity extends BaseActivity {
    private View progressBar;
    private final AppListAdapter adapter = new AppListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list_activity);
        // A missing or empty title extra falls back to the soft_admin string.
        String title = getIntent().getStringExtra("activityTitleName");
        initTitleView(TextUtils.isEmpty(title) ? getString(R.string.soft_admin) : title);
        progressBar = findViewById(R.id.progressBar);
        // Stays visible until the first scan in onResume posts its result.
        showView(progressBar);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = getPackageManager();
                final List<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
                // Flags 0 asks for no extra metadata. The filter keeps entries without FLAG_SYSTEM
                // and drops this app's own package, so the list never offers to uninstall itself.
                for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(getPackageName())) {
                        apps.add(info);
                    }
                }
                // The adapter and views may only be touched on the UI thread, so the finished list
                // is handed over there, always as a complete new list passed with true.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideView(progressBar);
                        adapter.refreshData(true, apps);
                    }
                });
            }
        });
    }

    @Override
    public boolean isSubPage() {
        return true;
    }

    @Override
    public int getActivityPageId() {
        return 2014;
    }

    private class AppListAdapter extends ListDataAdapter {
        /**
         * Starts empty, so the list shows no rows until the first scan delivers.
         */
        AppListAdapter() {
            super(new ArrayList());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A null convertView is inflated once, and every field below is
            // bound again on each call so a reused row never shows the previous app.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.installed_app_item, parent, false);
            }
            final ApplicationInfo info = (ApplicationInfo) items.get(position);
            // The label is resolved through PackageManager on every bind and is also passed to the
            // uninstall call as the app's display name.
            final String name = String.valueOf(info.loadLabel(getPackageManager()));
            ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(info.loadIcon(getPackageManager()));
            ((TextView) convertView.findViewById(R.id.app_name)).setText(name);
            ((LocalPkgSizeTextView) convertView.findViewById(R.id.app_size)).setPackageName(info.packageName);
            // A new listener on each bind captures this row's info and name and replaces the
            // listener left from the row's previous app.
            convertView.findViewById(R.id.uninstall_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing here edits items, so an uninstalled app stays listed until the next
                    // onResume scan rebuilds the list.
                    PackageServiceProxy.getInstance().uninstallPackage(InstalledAppManagerActivity.this, name, info.packageName, 0L, "");
                }
            });
            return convertView;
        }
    }
}
