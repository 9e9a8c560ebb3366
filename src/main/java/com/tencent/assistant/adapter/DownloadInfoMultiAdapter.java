/*
 * Turns the download proxy's tasks into one flat list for a ListView. refreshData splits the
 * visible tasks into running and finished, sorts each group, and rebuilds the base class's items
 * as an Integer group marker followed by that group's DownloadInfo rows. getItemViewType and
 * getView tell the two apart by type alone, so items may hold only Integer markers and
 * DownloadInfo objects. Header rows show the group count and its buttons. Task rows show progress
 * and an action button that acts on the task's current state and then calls refreshData again.
 */
package com.tencent.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.component.DownloadIconView;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.module.AppStateCalculator;
import com.tencent.assistant.utils.MemoryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The download manager list: a group of unfinished tasks (newest first, with pause-all and
 * continue-all) and a group of finished ones (with clear), each under a header row.
 */
public class DownloadInfoMultiAdapter extends ListDataAdapter {
    /**
     * Group markers stored in items; being Integers is what makes a row a header.
     */
    private static final int GROUP_RUNNING = 0;
    private static final int GROUP_FINISHED = 1;

    Context context;
    /**
     * Both lists are rebuilt by every refreshData, and header rows read them for counts and button
     * states, so they must always match items.
     */
    private final List running = new ArrayList();
    private final List finished = new ArrayList();

    /**
     * Deletes every finished task by title, then rebuilds so the finished group and its header
     * disappear.
     */
    View.OnClickListener clearClickListener = new OnTMAClickListener() {
        @Override
        public void onTMAClick(View v) {
            for (Object info : finished) {
                DownloadProxy.getInstance().deleteDownload(((DownloadInfo) info).title);
            }
            refreshData();
        }
    };

    View.OnClickListener pauseAllClickListener = new OnTMAClickListener() {
        @Override
        public void onTMAClick(View v) {
            // After pausing, the button disables itself and enables its partner, relying on the
            // partner being stored as a tag on this view.
            if (!tooSoon(v, R.id.tag_lastClick_pauseAllBtn)) {
                DownloadProxy.getInstance().pauseAllTasks();
                v.setEnabled(false);
                ((View) v.getTag(R.id.tag_continueAllBtn)).setEnabled(true);
            }
        }
    };

    View.OnClickListener continueAllClickListener = new OnTMAClickListener() {
        @Override
        public void onTMAClick(View v) {
            // Mirror of pause-all: resumes everything and swaps which of the two buttons is
            // enabled.
            if (!tooSoon(v, R.id.tag_lastClick_continueAllBtn)) {
                DownloadProxy.getInstance().resumeAllTasks();
                v.setEnabled(false);
                ((View) v.getTag(R.id.tag_pauseAllBtn)).setEnabled(true);
            }
        }
    };

    public DownloadInfoMultiAdapter(Context context) {
        // Starts with an empty list of its own; nothing shows until refreshData runs.
        super(new ArrayList());
        this.context = context;
    }

    /** Clicks within a second of the previous one on the same button are dropped. */
    private static boolean tooSoon(View v, int tagKey) {
        // The time of every tap is stored, dropped or not, so taps kept under a second apart keep
        // being dropped. Example: taps at 0, 600 and 1300 ms: 0 passes (no earlier tag), 600 is
        // dropped (600 < 1000), and 1300 is dropped too (700 since 600).
        long now = System.currentTimeMillis();
        Object last = v.getTag(tagKey);
        v.setTag(tagKey, now);
        // A tag that is not a Long, including no tag, lets the click through.
        return last instanceof Long && now - (Long) last < 1000;
    }

    /** Rebuilds both groups from the download proxy; an empty group has no header. */
    public void refreshData() {
        running.clear();
        finished.clear();
        // Null and invisible tasks are skipped.
        for (DownloadInfo info : DownloadProxy.getInstance().getAllTasks()) {
            if (info != null && info.isVisible()) {
                SimpleDownloadInfo.DownloadState state = info.state;
                // Success, installing and installed count as finished; every other state stays in
                // the running group.
                boolean done = state == SimpleDownloadInfo.DownloadState.SUCC || state == SimpleDownloadInfo.DownloadState.INSTALLING
                        || state == SimpleDownloadInfo.DownloadState.INSTALLED;
                (done ? finished : running).add(info);
            }
        }
        Collections.sort(running, new DescTimeComparator());
        Collections.sort(finished, new DownloadStateComparator());
        // items is the list getCount and getItem read, and each non-empty group adds its marker
        // and then its tasks. Example: 2 running and 1 finished give [0, r1, r2, 1, f1], five
        // rows.
        items.clear();
        if (!running.isEmpty()) {
            items.add(GROUP_RUNNING);
            items.addAll(running);
        }
        if (!finished.isEmpty()) {
            items.add(GROUP_FINISHED);
            items.addAll(finished);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, header and task, so the recycled view handed to getView always matches
        // the row's kind and the tag casts hold.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 for a header marker, 1 for a task.
        return items.get(position) instanceof Integer ? 0 : 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Object row = items.get(position);
        if (row instanceof Integer) {
            GroupViewHolder h;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.download_group_item, parent, false);
                h = new GroupViewHolder(this);
                h.bindViews(view);
                view.setTag(h);
            } else {
                h = (GroupViewHolder) view.getTag();
            }
            // Any marker other than GROUP_RUNNING is treated as the finished group.
            boolean isRunning = (Integer) row == GROUP_RUNNING;
            List group = isRunning ? running : finished;
            h.titleText.setText(isRunning ? R.string.download_group_running : R.string.download_group_finished);
            // For example, three tasks show "(3)".
            h.titleNumText.setText("(" + group.size() + ")");
            // Finished headers show only clear; running headers show only pause-all and
            // continue-all.
            h.clearButton.setVisibility(isRunning ? View.GONE : View.VISIBLE);
            h.pauseAllButton.setVisibility(isRunning ? View.VISIBLE : View.GONE);
            h.continueAllButton.setVisibility(isRunning ? View.VISIBLE : View.GONE);
            // Pause-all is enabled when any task in the group is downloading or queuing,
            // continue-all only when none is. Example: one downloading and two paused enable
            // pause-all and disable continue-all.
            boolean anyActive = false;
            for (Object info : group) {
                SimpleDownloadInfo.DownloadState state = ((DownloadInfo) info).state;
                anyActive |= state == SimpleDownloadInfo.DownloadState.DOWNLOADING || state == SimpleDownloadInfo.DownloadState.QUEUING;
            }
            h.pauseAllButton.setEnabled(anyActive);
            h.continueAllButton.setEnabled(!anyActive);
            return view;
        }
        // Task rows keep two holders in one tag: the row views and the action button.
        ItemHolderPair pair;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.download_info_item, parent, false);
            pair = new ItemHolderPair();
            pair.itemHolder = new AppItemViewHolder();
            pair.itemHolder.itemView = view;
            pair.itemHolder.nameText = (TextView) view.findViewById(R.id.app_name_txt);
            pair.itemHolder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            pair.itemHolder.sizeText = (TextView) view.findViewById(R.id.app_size_text);
            pair.groupHolder = new DownloadInfoItemHolder(this);
            pair.groupHolder.rootView = view;
            pair.groupHolder.actionButton = (Button) view.findViewById(R.id.btn_download);
            view.setTag(pair);
        } else {
            pair = (ItemHolderPair) view.getTag();
        }
        // Binding runs on every call, so a recycled row takes the new task's texts and a fresh
        // click listener.
        bindTask(pair, (DownloadInfo) row, position);
        return view;
    }

    private void bindTask(ItemHolderPair pair, final DownloadInfo info, int position) {
        // The state is worked out when the row is bound; the click handler works it out again at
        // tap time, so a button with stale text still acts on the current state.
        AppConst.AppState state = AppStateCalculator.getAppState(info);
        int percent = SimpleDownloadInfo.getProgressPercent(info);
        AppItemViewHolder h = pair.itemHolder;
        h.position = position;
        ((DownloadIconView) h.itemView.findViewById(R.id.icon)).setDownloadInfo(info);
        h.nameText.setText(info.appName);
        // The bar shows for downloading, queuing and paused, and its progress is set even while it
        // is hidden.
        boolean active = state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.QUEUING || state == AppConst.AppState.PAUSED;
        h.progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        h.progressBar.setProgress(percent);
        // Downloading shows the percent string; any other state shows the total size formatted by
        // MemoryUtils.formatSizeM.
        h.sizeText.setText(state == AppConst.AppState.DOWNLOADING ? context.getString(R.string.downloading_percent, percent)
                : MemoryUtils.formatSizeM(SimpleDownloadInfo.getTotalSize(info)));
        Button button = pair.groupHolder.actionButton;
        button.setText(buttonText(state));
        button.setOnClickListener(new OnTMAClickListener() {
            @Override
            public void onTMAClick(View v) {
                // Downloading or queuing pauses or removes the task by title, downloaded installs,
                // installed launches, installing and uninstalling do nothing, and any other state
                // starts the download if needed; the list is rebuilt afterwards in every case.
                switch (AppStateCalculator.getAppState(info)) {
                    case DOWNLOADING:
                    case QUEUING:
                        DownloadMiddleResolver.pauseOrRemoveDownload(info.title);
                        break;
                    case DOWNLOADED:
                        DownloadMiddleResolver.installApkTask(info);
                        break;
                    case INSTALLED:
                        DownloadMiddleResolver.launchAppFromTask(info);
                        break;
                    case INSTALLING:
                    case UNINSTALLING:
                        break;
                    default:
                        DownloadMiddleResolver.startDownloadIfNeeded(info);
                        break;
                }
                refreshData();
            }
        });
    }

    /**
     * Maps the state to the button label in step with the click switch, except that queuing has
     * its own label while its tap pauses or removes.
     */
    private static int buttonText(AppConst.AppState state) {
        switch (state) {
            case DOWNLOADING:
                return R.string.pause;
            case QUEUING:
                return R.string.queuing;
            case DOWNLOADED:
                return R.string.install;
            case INSTALLED:
                return R.string.open;
            case INSTALLING:
                return R.string.installing;
            case UNINSTALLING:
                return R.string.uninstalling;
            default:
                // Every state not listed, such as paused, reads as continue.
                return R.string.continuing;
        }
    }
}
