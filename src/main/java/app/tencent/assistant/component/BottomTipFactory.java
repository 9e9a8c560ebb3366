/*
 * Builds BottomTipView instances. One kind offers to open a just-installed app, using its launch
 * intent, label and icon; the other links to the settings screen while auto update runs. dpToPx
 * converts density-independent sizes for the icon.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.SettingActivity;

public final class BottomTipFactory {
    public static BottomTipView createLaunchAppTip(Context context, String pkg) {
        BottomTipView tv = null;
        // A null context or empty package yields null, and so does a package with no launch intent
        // or a failed launch-intent lookup.
        if (context != null && !TextUtils.isEmpty(pkg)) {
            PackageManager pm = context.getPackageManager();
            Intent it;
            try {
                it = pm.getLaunchIntentForPackage(pkg);
                if (it == null) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            Drawable dr = null;
            String tag = null;
            // A missing package here is only logged: the tip is still built, with a null label and
            // no icon.
            try {
                ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
                tag = pm.getApplicationLabel(ai).toString();
                dr = ai.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
            }
            tv = new BottomTipView(context);
            tv.setAction(R.string.channel_open_app, it);
            tv.textView.setText(context.getString(R.string.channel_app_install_succ, new Object[]{tag}));
            if (dr != null) {
                tv.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // The icon is drawn as a 48 dp square; at a density of 2.0 that is 48 × 2.0 + 0.5
                // = 96.5, truncated to 96 pixels.
                int drSize = dpToPx(context, 48.0f);
                dr.setBounds(0, 0, drSize, drSize);
                tv.textView.setCompoundDrawables(dr, null, null, null);
                tv.textView.setCompoundDrawablePadding(dpToPx(context, 6.0f));
            }
        }
        return tv;
    }

    public static BottomTipView createAutoUpdateTip(Context context) {
        BottomTipView tv = new BottomTipView(context);
        Intent it = new Intent(context, SettingActivity.class);
        tv.setAction(R.string.channel_go_setting, it);
        tv.textView.setText(R.string.channel_auto_updating);
        return tv;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, density 1.5 and 6
        // dp give 9.0 + 0.5 = 9.5, cast to 9.
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }
}
