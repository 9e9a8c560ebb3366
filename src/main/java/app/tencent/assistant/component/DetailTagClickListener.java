/*
 * Click handler for an app tag item. It opens ShowSameTagAppsActivity with the tag and the current
 * app's id and package, and reports the click with the tag name as extra data. Reports use the
 * item view's page id together with the hosting activity's previous page id.
 */
package app.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.protocol.jce.AppTagInfo;
import com.tencent.assistant.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

import app.tencent.assistant.activity.ShowSameTagAppsActivity;

class DetailTagClickListener extends OnTMAParamClickListener {
    final DetailTagItemView tagItemView;
    final AppTagInfo tagInfo;
    final long appId;
    final String packageName;

    DetailTagClickListener(DetailTagItemView detailTagItemView, AppTagInfo appTagInfo, long appId, String packageName) {
        this.tagItemView = detailTagItemView;
        this.tagInfo = appTagInfo;
        this.appId = appId;
        this.packageName = packageName;
    }

    @Override
    public void onTMAClick(View view) {
        // The item view's context is cast to Activity when the screen is started with request code
        // 0, so that context must be an Activity.
        Intent intent = new Intent(this.tagItemView.context, ShowSameTagAppsActivity.class);
        intent.putExtra("tag_id", this.tagInfo.tagId);
        intent.putExtra("tag_name", this.tagInfo.tagName);
        // The app id is passed as a string; for example, 42 becomes "42".
        intent.putExtra("tag_app_id", this.appId + "");
        intent.putExtra("tag_pkg_name", this.packageName);
        intent.putExtra("preActivityTagName", this.tagItemView.getPageId());
        ((Activity) this.tagItemView.context).startActivityForResult(intent, 0);
    }

    @Override
    protected void reportClick(View view) {
        // Only a BaseActivity context produces a report. The slot falls back to the view's slot
        // tag when getSlotId returns an empty value.
        Context context = view.getContext();
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            int pageId = this.tagItemView.getPageId();
            int prePageId = baseActivity.getActivityPrePageId();
            String slot = getSlotId();
            if (TextUtils.isEmpty(slot) && (view.getTag(R.id.tma_st_slot_tag) instanceof String)) {
                slot = (String) view.getTag(R.id.tma_st_slot_tag);
            }
            // Type 1 is used without a recommend id and type 2 with it, the same scheme as the
            // download button listener.
            if (getRecommendId() == null) {
                ReportManager.getInstance().report(pageId, prePageId, slot, getActionId(), (byte) 1, getExtraData());
            } else {
                ReportManager.getInstance().reportUserActionWithRecommendId(pageId, prePageId, slot, getActionId(), (byte) 2, getExtraData(), getRecommendId());
            }
        }
    }

    @Override
    public Map getExtraData() {
        HashMap hashMap = new HashMap();
        // The extra data holds only the tag name.
        hashMap.put("tma_st_extradata", this.tagInfo.tagName);
        return hashMap;
    }
}
