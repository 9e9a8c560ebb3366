/*
 * Builds one SettingItem for each string in setting_item_titles. Indexes 5 to 9 become plain rows
 * (type 0) and all others become switch rows (type 1). Switch rows read their current value from
 * AppConfig or ChannelPrefs by position on every bind and attach a SettingSwitchListener for that
 * position. Plain rows start the activity at PAGES[position - 5]. requestRoot starts a
 * RootCheckRunnable on a TemporaryThreadManager thread, and rootChecking prevents a second check
 * from starting.
 */
package tencent.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.Global;
import com.tencent.assistant.activity.AboutActivity;
import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.activity.HelperFAQActivity;
import com.tencent.assistant.activity.HelperFeedbackActivity;
import com.tencent.assistant.adapter.ListDataAdapter;
import com.tencent.assistant.component.SwitchButton;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;

import app.tencent.assistant.activity.SpaceCleanActivity;
import tencent.assistant.shortcut.ChannelPrefs;

/**
 * The settings list. Rows 0-4, 10 and 11 are switches (SettingSwitchListener stores them by
 * position); rows 5-9 open a page.
 */
public class SettingAdapter extends ListDataAdapter {
    /**
     * Ordered to match rows 5 to 9: ApkMgrActivity at row 5, SpaceCleanActivity at 6,
     * HelperFAQActivity at 7, HelperFeedbackActivity at 8 and AboutActivity at 9.
     */
    private static final Class[] PAGES = {ApkMgrActivity.class, SpaceCleanActivity.class, HelperFAQActivity.class,
            HelperFeedbackActivity.class, AboutActivity.class};

    Context context;
    Handler handler = new RootCheckHandler(this);
    /**
     * Volatile, so a value written from another thread is seen by requestRoot.
     */
    volatile boolean rootChecking;

    public SettingAdapter(Context context) {
        super(new ArrayList());
        this.context = context;
        String[] titles = context.getResources().getStringArray(R.array.setting_item_titles);
        for (int i = 0; i < titles.length; i++) {
            SettingItem item = new SettingItem(this);
            item.title = titles[i];
            // For example, index 7 becomes a plain row and index 10 a switch row. getItemViewType
            // returns this type, so it must stay 0 or 1.
            item.type = i >= 5 && i <= 9 ? 0 : 1;
            items.add(item);
        }
    }

    /** Asks for root on a background thread; the result comes back through handler. */
    void requestRoot(View switchView) {
        // While a check is running, further requests are dropped.
        if (!rootChecking) {
            // switchView must be a SwitchButton, or this cast throws a ClassCastException.
            TemporaryThreadManager.get().start(new RootCheckRunnable(this, (SwitchButton) switchView));
        }
    }

    /** The stored value of each switch row. */
    private static boolean isOn(int position) {
        AppConfig config = AppConfig.getInstance();
        switch (position) {
            case 0:
                return config.isAutoInstallEnabled();
            case 1:
                // Row 1 is on only when the stored root status is ROOTED.
                return config.getRootStatus() == AppConst.ROOT_STATUS.ROOTED;
            case 2:
                return config.isDeleteApkAfterInstall();
            case 3:
                return config.isScheduledSwitchEnabled();
            case 4:
                return ChannelPrefs.isAutoUpdateAppRequested();
            case 10:
                return ChannelPrefs.isShowOpenAppPrompt();
            // Covers row 11 and any other switch index not listed above.
            default:
                return ChannelPrefs.isWifiWiseDownloadSwitchOn();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return ((SettingItem) items.get(position)).type;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        SettingItem item = (SettingItem) items.get(position);
        if (item.type == 1) {
            SettingSwitchHolder h;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.setting_item_switch, parent, false);
                h = new SettingSwitchHolder(this);
                h.rootView = view;
                h.titleView = (TextView) view.findViewById(R.id.title);
                h.switchButton = (SwitchButton) view.findViewById(R.id.setting_switch);
                h.divider = view.findViewById(R.id.divider);
                view.setTag(h);
            } else {
                h = (SettingSwitchHolder) view.getTag();
            }
            // The stored value is read again on every bind, so the switch shows the current
            // setting rather than what the row showed before.
            item.state = isOn(position) ? 1 : 0;
            h.titleView.setText(item.title);
            h.switchButton.setSwitchState(item.state == 1);
            h.switchButton.setOnSwitchButtonClickListener(new SettingSwitchListener(this, position));
            // The divider is hidden only on the last row.
            h.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            return view;
        }
        SettingPlainHolder h;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.setting_item_plain, parent, false);
            h = new SettingPlainHolder(this);
            h.rootView = view;
            h.titleView = (TextView) view.findViewById(R.id.title);
            h.arrowView = (ImageView) view.findViewById(R.id.arrow);
            h.divider = view.findViewById(R.id.divider);
            view.setTag(h);
        } else {
            h = (SettingPlainHolder) view.getTag();
        }
        h.titleView.setText(item.title);
        h.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only plain rows 5 to 9 get this listener, so the index stays between 0 and 4.
                // For example, position 5 gives PAGES[0] and position 9 gives PAGES[4].
                Intent intent = new Intent(context, PAGES[position - 5]);
                // The FAQ row passes a page address built from Global.getServerAddress() as an
                // extra.
                if (position == 7)
                    intent.putExtra("com.tencent.assistant.BROWSER_URL", "http://" + Global.getServerAddress() + "/web/faq.html");
                context.startActivity(intent);
            }
        });
        return view;
    }
}
