/*
 * View cache for one normal app row of DownloadExpandableAdapter. Besides the icon, name, state
 * button and size texts, it keeps the related-apps view and its loading area, which
 * NormalItemDownloadClickListener passes on so the download action can show them.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;

import app.tencent.assistant.component.OneMoreAppView;

/**
 * Normal app row views of DownloadExpandableAdapter, with the related-apps area below.
 */
class NormalAppHolder {
    final DownloadExpandableAdapter adapter;
    AppIconView iconView;
    TextView nameText;
    AppStateButton stateButton;
    TextView downloadTimesText;
    View updateSizeInfo;
    TextView sumSizeText;
    TextView trueSizeText;
    TextView sizeText;
    ImageView sortNumImage;
    OneMoreAppView oneMoreAppView;
    View loadingArea;
    ImageView lineTopImage;
    ImageView arrowImage;

    NormalAppHolder(DownloadExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
