/*
 * Builds the About page from its layout: the title, a version line from Global, a long-press
 * listener on that line, and a click listener on the terms link. The terms URL is copied into the
 * static LINK_URL on every create. showDebugInfo lists the build values from Global in a dialog.
 * It adds a button into DActivity only when ChannelPrefs allows the dev page or Global reports a
 * dev build.
 */
package com.tencent.assistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.Global;

import tencent.assistant.shortcut.ChannelPrefs;

/**
 * About page: version and release date, the terms link, and the build info on a long press of the
 * version (with the way into the debug page where it is allowed).
 */
public class AboutActivity extends BaseActivity {
    /**
     * Static and package-visible, so it holds the URL read by the most recently created page, even
     * after that page is gone.
     */
    static String LINK_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        LINK_URL = ChannelPrefs.getTermsAndPrivacyUrl();
        initTitleView(getString(R.string.about_title));
        TextView version = (TextView) findViewById(R.id.about_version);
        // The version label and release date fill the format arguments of R.string.about_version.
        version.setText(getString(R.string.about_version, Global.getVersionLabel(), Global.getReleaseDate()));
        version.setOnLongClickListener(new AboutActivityLongClickListener(this));
        findViewById(R.id.about_link).setOnClickListener(new AboutLinkClickListener(this));
    }

    void showDebugInfo() {
        String info = "channel: " + Global.getChannelId() + "\nQUA: " + Global.getQuaHeader() + "\npid: " + Global.getPid()
                + "\nbuild: " + Global.getBuildNo() + "\nrdm uuid: " + Global.getRdmUuid() + "\ndex crc: " + Global.getDexCrc();
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.about_title).setMessage(info)
                .setNegativeButton(R.string.ok, null);
        // Either switch alone is enough to offer the debug page.
        if (ChannelPrefs.canShowDevPage() || Global.isDevBuild()) {
            builder.setPositiveButton(R.string.about_debug_page, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(context, DActivity.class));
                }
            });
        }
        builder.show();
    }
}
