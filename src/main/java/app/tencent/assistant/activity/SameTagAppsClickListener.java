package app.tencent.assistant.activity;

import android.view.View;

/**
 * Requests the next page of same-tag apps, from startIndex to startIndex + pageSize.
 */
class SameTagAppsClickListener implements android.view.View.OnClickListener {
    final ShowSameTagAppsActivity activity;


    SameTagAppsClickListener(ShowSameTagAppsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (activity.appId != null && activity.packageName != null)
        {
            // appId must be numeric, otherwise Integer.parseInt throws NumberFormatException.
            activity.tagEngine.requestSameTagApps(activity.tagId, activity.tagName, Integer.parseInt(activity.appId), activity.packageName, activity.startIndex, activity.startIndex + ShowSameTagAppsActivity.pageSize);
        } else
        {
            // Without both appId and packageName, the request is sent with 0 and an empty package.
            activity.tagEngine.requestSameTagApps(activity.tagId, activity.tagName, 0L, "", activity.startIndex, activity.startIndex + ShowSameTagAppsActivity.pageSize);
        }
        ShowSameTagAppsActivity.access$700(activity, false, false);
    }
}
