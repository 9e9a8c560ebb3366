/*
 * Shows one app's download state on a button, with a horizontal progress bar underneath and a
 * centered label on top. setAppModel registers the view with AppStateListenerManager for the
 * model's package and draws the state that AppStateCalculator computes. Later changes arrive
 * through onStateChanged, which filters by package and calls refreshState. refreshState always
 * updates the bar, but it updates the label only while autoRefresh is true. A caller that turns
 * auto refresh off and calls setStateText therefore keeps its own text while the progress still
 * moves.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.AppStateListener;
import com.tencent.assistant.manager.AppStateListenerManager;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateCalculator;

/**
 * Download button of one app: shows the app's state (download, percent, continue, install, open,
 * ...) and follows its changes. With auto refresh off, a text set by setStateText stays.
 */
public class AppStateButton extends FrameLayout implements AppStateListener {
    /**
     * Range is 0..100 (setMax in the constructor), which matches the percent from
     * SimpleDownloadInfo.getProgressPercent.
     */
    private final ProgressBar progressBar;
    private final TextView textView;
    protected SimpleAppModel appModel;
    private boolean autoRefresh = true;

    public AppStateButton(Context context) {
        this(context, null);
    }

    public AppStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.white));
        // Added after the progress bar, so as the later FrameLayout child it is drawn over the
        // bar.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.btn_green_selector);
        setClickable(true);
    }

    public void setAppModel(SimpleAppModel model) {
        appModel = model;
        // A null model leaves appModel null and registers nothing, so onStateChanged then drops
        // every event.
        if (model != null) {
            AppStateListenerManager.getInstance().registerListener(model.getPackageName(), this);
            refreshState(AppStateCalculator.getAppState(model));
        }
    }

    @Override
    public void onStateChanged(String packageName, AppState state) {
        // Events for other packages are dropped, and a null packageName never matches.
        if (appModel != null && packageName != null && packageName.equals(appModel.getPackageName())) {
            refreshState(state);
        }
    }

    protected void refreshState(AppState state) {
        // Only these three states look up the download task; for any other state percent is 0 and
        // the bar is hidden.
        boolean showProgress = state == AppState.DOWNLOADING || state == AppState.PAUSED || state == AppState.QUEUING;
        int percent = showProgress ? SimpleDownloadInfo.getProgressPercent(DownloadProxy.getInstance().getTaskForApp(appModel)) : 0;
        progressBar.setVisibility(showProgress ? VISIBLE : GONE);
        // Example: DOWNLOADING at 42% shows the bar at 42 and the label "42%"; PAUSED at 42% also
        // shows the bar at 42, but with the continue text.
        progressBar.setProgress(percent);
        if (autoRefresh) {
            textView.setText(getStateText(state, percent));
        }
    }

    private String getStateText(AppState state, int percent) {
        switch (state) {
            case UPDATE:
                return getContext().getString(R.string.update);
            case DOWNLOADING:
                return percent + "%";
            case QUEUING:
                return getContext().getString(R.string.queuing);
            case PAUSED:
                return getContext().getString(R.string.continuing);
            case DOWNLOADED:
                return getContext().getString(R.string.install);
            case INSTALLED:
                return getContext().getString(R.string.open);
            case FAIL:
                return getContext().getString(R.string.app_state_retry);
            case SDKUNSUPORT:
                return getContext().getString(R.string.app_state_unsupported);
            case INSTALLING:
                return getContext().getString(R.string.installing);
            case UNINSTALLING:
                return getContext().getString(R.string.uninstalling);
            // Any state not listed above, including NONE-like or unknown values, falls back to the
            // download text.
            default:
                return getContext().getString(R.string.download);
        }
    }

    public void setStateText(String text) {
        textView.setText(text);
    }

    public void setStateAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setStateBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setStateTextColor(int color) {
        textView.setTextColor(color);
    }

    /** Size in sp. */
    public void setStateTextSize(float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Height in px. */
    public void setStateHeight(int height) {
        // Before the view has layout params (for example before it is added to a parent), only the
        // minimum height can be set. Afterwards the params' height is changed and reapplied, which
        // requests a new layout.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        } else {
            setMinimumHeight(height);
        }
    }
}
