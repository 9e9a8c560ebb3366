/*
 * ViewItem for one download task. Its onShow cancels the task, its onHide restarts the task from
 * cleared progress and shows a toast, and its onBind does nothing.
 */
package app.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.ViewItem;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;

class SpaceCleanDownloadDialogCallback extends ViewItem {
    final SpaceCleanActivity activity;
    final DownloadInfo task;

    SpaceCleanDownloadDialogCallback(SpaceCleanActivity spaceCleanActivity, DownloadInfo downloadInfo) {
        this.activity = spaceCleanActivity;
        this.task = downloadInfo;
    }

    @Override
    public void onShow() {
        // cancelDownload gets false here, whereas ApkDownloadClickListener passes true when the
        // channel has changed.
        DownloadProxy.getInstance().cancelDownload(this.task.title, false);
    }

    @Override
    public void onHide() {
        // The progress is cleared before startDownloadIfNeeded receives the task.
        this.task.progress = null;
        DownloadMiddleResolver.startDownloadIfNeeded(this.task);
        Toast.makeText(this.activity.context, this.activity.context.getResources().getString(R.string.down_add_tips), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBind() {
    }
}
