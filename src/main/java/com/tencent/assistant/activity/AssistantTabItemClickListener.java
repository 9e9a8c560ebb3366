/*
 * Routes taps on the assistant tab's menu list by position, mostly by starting an activity. Most
 * intents carry preActivityTag under preActivityTagName. Positions 0 to 9 each have their own
 * branch, and other positions do nothing. Position 7 acts only when the user is not logged in, and
 * position 9 requires a login before its list opens. Position 4 requests self-update info and
 * sends a report instead of opening a screen. Position 8 opens a URL from ChannelPrefs through
 * LinkRouter.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst.IdentityType;
import com.tencent.assistant.collection.CollectionListActivity;
import com.tencent.assistant.component.listener.OnTMAItemClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.login.LoginManager;
import com.tencent.assistant.login.activity.LoginActivity;
import com.tencent.assistant.login.utils.ClassLoaderHelper;
import com.tencent.assistant.report.ReportManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.utils.XLog;

import tencent.assistant.shortcut.ChannelPrefs;
import app.tencent.assistant.activity.SpaceCleanActivity;

class AssistantTabItemClickListener extends OnTMAItemClickListener {
    final AssistantTabActivity activity;
    /**
     * This value is put in every started intent under preActivityTagName; position 8 uses the page
     * id instead.
     */
    final int preActivityTag;

    AssistantTabItemClickListener(AssistantTabActivity assistanttabactivity, int preActivityTag) {
        this.activity = assistanttabactivity;
        this.preActivityTag = preActivityTag;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Class<?> loginClass;
        XLog.v("AssistantTabActivity", "isLogin:" + LoginManager.getInstance().isLogin());

        Intent newIntent;
        // A logged-in user tapping position 7 matches no branch, so the tap does nothing.
        if (position == 7 && !LoginManager.getInstance().isLogin()) {
            try {
            	// The login activity class is loaded by name at runtime; when it cannot be found,
            	// the bundled LoginActivity is used instead.
            	loginClass = ClassLoaderHelper.loadClass("com.tencent.assistant.login.coolme.CoolmeLoginActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                XLog.e("AssistantTabActivity", "", e);	
                loginClass = LoginActivity.class;
            }
        	
        	// Every intent in this method is built from and started with activity.context.
        	newIntent = new Intent(this.activity.context, loginClass);
        	newIntent.putExtra("preActivityTagName", preActivityTag);
            this.activity.context.startActivity(newIntent);
        } else if (position == 0) {
            newIntent = new Intent(this.activity.context, UpdateListActivity.class);
            newIntent.putExtra("preActivityTagName", preActivityTag);
            this.activity.context.startActivity(newIntent);
        } else if (position == 2) {
            newIntent = new Intent(this.activity.context, InstalledAppManagerActivity.class);
            newIntent.putExtra("preActivityTagName", preActivityTag);
            newIntent.putExtra("activityTitleName", this.activity.context.getResources().getString(R.string.soft_admin));
            this.activity.context.startActivity(newIntent);
        } else if (position == 6) {
            newIntent = new Intent(this.activity.context, HelperFAQActivity.class);
            newIntent.putExtra("preActivityTagName", preActivityTag);
            // The page URL comes from the static AssistantTabActivity.faqUrl.
            newIntent.putExtra("com.tencent.assistant.BROWSER_URL", AssistantTabActivity.faqUrl);
            this.activity.context.startActivity(newIntent);
        } else if (position == 5) {
            newIntent = new Intent(this.activity.context, SettingActivity.class);
            newIntent.putExtra("preActivityTagName", preActivityTag);
            this.activity.context.startActivity(newIntent);
        } else if (position == 1) {
            newIntent = new Intent(this.activity.context, ApkMgrActivity.class);
            newIntent.putExtra("preActivityTagName", preActivityTag);
            this.activity.context.startActivity(newIntent);
        } else if (position == 9) {
            // When not logged in, a MOBILEQ login is started with login_type 2, and the collection
            // list is not opened on this tap.
            if (!LoginManager.getInstance().isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putInt("login_type", 2);
                LoginManager.getInstance().login(IdentityType.MOBILEQ, bundle);
            } else {
                newIntent = new Intent(this.activity.context, CollectionListActivity.class);
                newIntent.putExtra("preActivityTagName", preActivityTag);
                this.activity.context.startActivity(newIntent);
            }
        } else if (position == 4) {
            // No screen opens for this position; the update request and the report are the only
            // effects.
            SelfUpdateManager.getInstance().requestUpdateInfo(true);
            ReportManager.getInstance().report(2010, 2000, "-1", 1222, 0L, null, null);
        } else if (position == 3) {
            newIntent = new Intent(this.activity.context, SpaceCleanActivity.class);
            newIntent.putExtra("preActivityTagName", preActivityTag);
            // is_tips_need_to_show is passed as false for this entry.
            newIntent.putExtra("is_tips_need_to_show", false);
            this.activity.context.startActivity(newIntent);
        } else if (position == 8) {
            String uri = ChannelPrefs.getUserActivityPrizeInfoUrl();
            // An empty or missing URL shows a failure toast through the application instance
            // instead of opening anything.
            if (!TextUtils.isEmpty(uri)) {
                Bundle bundle = new Bundle();
                // This bundle carries the current page id rather than preActivityTag, plus an
                // ActionUrl built with a null first argument and 1.
                bundle.putSerializable("com.tencent.assistant.ACTION_URL", new ActionUrl(null, 1));
                bundle.putSerializable("preActivityTagName", this.activity.getActivityPageId());
                LinkRouter.open(this.activity, uri, bundle);
            } else {
                Toast.makeText(AstApp.getInstance(), R.string.enter_activity_entry_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
