/*
 * Runs one automatic update round against AppUpdateEngine and remembers the apps it queued, so
 * that callers can ask which of them still wait to be installed. start tells the listener,
 * registers for results and sends the request. onAppUpdateLoaded accepts only the answer to that
 * request, filters the list and starts a resumable background download for each remaining app.
 * handleInstalled removes installed apps, and the pending queries ask AppListFilter which queued
 * apps have finished downloading.
 */
package qd.tencent.assistant.module.timer.job;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppUpdateEngine;
import com.tencent.assistant.module.callback.AppUpdateCallback;
import com.tencent.assistant.protocol.jce.AppUpdateInfo;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.module.AppListFilter;

/**
 * One automatic update round: asks for updates, drops ignored ones, those with a task already and
 * those that do not fit in storage, and downloads the rest in the background. Their downloaded,
 * not yet installed packages are the pending installs.
 */
public class AutoUpdateAppHandler implements AppUpdateCallback {
    private AutoUpdateListener listener;
    /**
     * -1 means no request is in flight; it is set from checkUpdate and reset when the answer
     * arrives or on cancel, and answers with any other number are ignored.
     */
    private int seq = -1;
    /**
     * Grows with each round on the same handler; entries leave only through handleInstalled.
     */
    private final List<SimpleAppModel> updates = new ArrayList<SimpleAppModel>();

    public void setAutoUpdateListener(AutoUpdateListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onCheckStart();
        }
        // Registering before checkUpdate means the handler already listens when the answer comes.
        AppUpdateEngine.getInstance().register(this);
        seq = AppUpdateEngine.getInstance().checkUpdate();
    }

    @Override
    public void onAppUpdateLoaded(int seq, int errorCode, List<AppUpdateInfo> list) {
        if (seq != this.seq) {
            return;
        }
        this.seq = -1;
        // The filters run in this order: ignored updates, apps with a running task, then what fits
        // in storage.
        List models = AppListFilter.filterByStorage(AppListFilter.excludeRunningTasks(AppListFilter.excludeIgnoredUpdates(list)));
        if (models != null) {
            for (Object o : models) {
                SimpleAppModel model = (SimpleAppModel) o;
                DownloadInfo info = DownloadInfo.fromAppModel(model, new StatInfo());
                // Each kept app becomes a resumable download that DownloadProxy moves to
                // DOWNLOADING.
                info.markResumable();
                DownloadProxy.getInstance().updateDownloadState(info, SimpleDownloadInfo.DownloadState.DOWNLOADING);
                updates.add(model);
            }
        }
        // Called even when the list was null or everything was filtered out.
        if (listener != null) {
            listener.onCheckFinished();
        }
    }

    public void cancel() {
        // Cancels only while a positive request number is outstanding.
        if (seq > 0) {
            AppUpdateEngine.getInstance().cancel(seq);
            seq = -1;
        }
    }

    public void destroy() {
        AppUpdateEngine.getInstance().unregister(this);
        // The queued list is kept, so the pending-install queries still work after destroy.
        listener = null;
    }

    public int getPendingInstallCount() {
        List pending = AppListFilter.getCompletedDownloads(updates);
        return pending == null ? 0 : pending.size();
    }

    public boolean hasPendingInstall() {
        return getPendingInstallCount() > 0;
    }

    /** Forgets the installed app; true once no update of the round waits for its install. */
    public boolean handleInstalled(DownloadInfo info) {
        // Walking backwards keeps the indexes of the entries not yet visited valid while removing;
        // every entry with the installed package name goes, so two queued entries for the same
        // package leave together.
        for (int i = updates.size() - 1; i >= 0; i--) {
            if (updates.get(i).packageName.equals(info.packageName)) {
                updates.remove(i);
            }
        }
        return !hasPendingInstall();
    }

    /** The name of an app of the round waiting for its install, or null. */
    String getPendingAppName() {
        List pending = AppListFilter.getCompletedDownloads(updates);
        // The first completed download found, cast to DownloadInfo.
        return pending == null || pending.isEmpty() ? null : ((DownloadInfo) pending.get(0)).appName;
    }
}
