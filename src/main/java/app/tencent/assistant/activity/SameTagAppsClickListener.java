/*
 * Click handler that requests the next page of apps sharing the activity's tag, then resets the
 * footer.
 */
package app.tencent.assistant.activity;

import android.view.View;

class SameTagAppsClickListener implements android.view.View.OnClickListener {
    final ShowSameTagAppsActivity activity;


    SameTagAppsClickListener(ShowSameTagAppsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The range spans one page from startIndex, e.g. startIndex 20 with pageSize 10 asks for
        // 20 to 30.
        if (activity.appId != null && activity.packageName != null)
        {
            // appId must be numeric, otherwise Long.parseLong throws NumberFormatException.
            activity.tagEngine.requestAppsByTag(activity.tagId, activity.tagName, Long.parseLong(activity.appId), activity.packageName, activity.startIndex, activity.startIndex + ShowSameTagAppsActivity.pageSize);
        } else
        {
            // Without both an app id and a package name, the request goes out with id 0 and an
            // empty package name.
            activity.tagEngine.requestAppsByTag(activity.tagId, activity.tagName, 0L, "", activity.startIndex, activity.startIndex + ShowSameTagAppsActivity.pageSize);
        }
        // Runs after either request is sent.
        activity.setFooterState(false, false);
    }
}
