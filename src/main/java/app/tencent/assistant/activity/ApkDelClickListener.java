/*
 * Click handler on the APK deletion screen. Once the activity's adapter exists, it goes through
 * every APK group and gathers the checked paths of each non-null group. It then closes the screen
 * with result code 103.
 */
package app.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;
import tencent.assistant.adapter.LocalApkGroup;

import java.util.ArrayList;

class ApkDelClickListener extends OnTMAClickListener {
    final ApkDelActivity activity;


    ApkDelClickListener(ApkDelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTMAClick(View view)
    {
        // With no adapter the click is ignored and the screen stays open.
        if (activity.adapter != null)
        {
            Intent intent = new Intent();
            ArrayList list = new ArrayList<>();
            if (activity.adapter != null)
            {
                int count = activity.adapter.getGroupCount();
                for (int i = 0; i < count; i++)
                {
                    LocalApkGroup localApkGroup = activity.adapter.getApkGroup(i);
                    if (localApkGroup != null)
                    {
                        list.addAll(localApkGroup.getCheckedPaths());
                    }
                }
            }
            // SpaceCleanActivity.onActivityResult reacts to 103 by rereading the APK selection
            // from SpaceCleanManager, not from this intent.
            activity.setResult(103, intent);
            activity.finish();
        }
    }
}
