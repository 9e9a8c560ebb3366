/*
 * Handles the error page's button by error type. Type 3 opens system settings, or shows a toast
 * when nothing can handle that, and stops there. Type 4 starts the main activity and finishes the
 * current one when it is a DownloadActivity. Every type except 3 then passes the click on to the
 * page's own listener, if one is set.
 */
package com.tencent.assistant.component;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.utils.XLog;

class NormalErrorClickListener implements View.OnClickListener {

    final NormalErrorPage page;

    NormalErrorClickListener(NormalErrorPage normalerrorpage) {
        super();
        this.page = normalerrorpage;
    }

    @Override
    public void onClick(View v) {
        if (3 == page.errorType) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // Checking for a handler first avoids the exception startActivity throws when no
            // activity matches the settings intent.
            if (LinkRouter.isIntentAvailable(page.getContext(), intent)) {
                page.getContext().startActivity(intent);
            } else {
                Toast.makeText(page.getContext(), R.string.dialog_not_found_activity, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (4 == page.errorType) {
                Intent intent = new Intent(page.context, MainActivity.class);
                page.context.startActivity(intent);
                if (page.context instanceof DownloadActivity) {
                    ((DownloadActivity) page.context).finish();
                    XLog.i("James", "((DownloadActivity)context).finish()");
                }
            }
            if (page.clickListener != null) {
                page.clickListener.onClick(v);
            }
        }
    }

}
