/*
 * Hosts four activities as tabs and schedules the work that follows launch. Boot is marked at the
 * start of onCreate and reported done from the first post after the tabs are built. Three seconds
 * later, both the app's delayed runnable and the pop-layer check run on the tab host's message
 * queue. dispatchKeyEvent handles Back for the whole tab host.
 */
package com.tencent.assistant.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.utils.DialogUtils;

import app.tencent.assistant.activity.OperatingActivity;
import app.tencent.assistant.activity.RecommendPopWindowActivity;
import app.tencent.assistant.manager.OperatingRecommendManager;

/**
 * The launcher: a tab host whose four tabs are the home feed, software, games and management
 * screens. Back anywhere in the tabs asks whether to exit.
 */
public class MainActivity extends TabActivity {
    /**
     * TABS and TITLES are parallel arrays: index i gives tab i's activity and its label, so both
     * arrays must keep the same length and order.
     */
    private static final Class[] TABS = {CompetitiveTabActivity.class, SoftwareTabActivity.class, GameTabActivity.class,
            AssistantTabActivity.class};
    private static final int[] TITLES = {R.string.tab_competitive, R.string.tab_software, R.string.tab_game, R.string.tab_assistant};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marked before setContentView, so the measured boot span includes inflating the layout
        // and creating the tabs.
        AstApp.getInstance().markBootStart();
        setContentView(R.layout.main_activity);
        TabHost tabHost = getTabHost();
        for (int i = 0; i < TABS.length; i++) {
            // Tab tags are the indices "0" to "3", and each tab's content is an Intent that starts
            // its activity inside the host.
            tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(getString(TITLES[i]))
                    .setContent(new Intent(this, TABS[i])));
        }
        // the first tab has been laid out by the time this runs
        tabHost.post(new Runnable() {
            @Override
            public void run() {
                AstApp.getInstance().reportBootDone();
            }
        });
        // Both tasks use the same 3000 ms delay and are posted in this order, so the delayed
        // runnable is queued ahead of the pop layer.
        tabHost.postDelayed(AstApp.getInstance().getDelayedRunnable(), 3000L);
        tabHost.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPopLayer();
            }
        }, 3000L);
    }

    /** The daily pop layer: an operating page or recommended apps (each picks its own entry). */
    private void showPopLayer() {
        // Mode 1 opens OperatingActivity and mode 2 opens RecommendPopWindowActivity; any other
        // value shows nothing.
        int mode = OperatingRecommendManager.getInstance().getPopupMode();
        if (mode == 1) {
            startActivity(new Intent(this, OperatingActivity.class));
        } else if (mode == 2) {
            startActivity(new Intent(this, RecommendPopWindowActivity.class));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // taken before the embedded tab activity, which would otherwise finish this host
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the key-up opens the exit dialog, so one press shows it once. The key-down is
            // still consumed by the return true below.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                DialogUtils.showExitDialog(this);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
