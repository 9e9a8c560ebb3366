/*
 * Holds the views of one download-list row together with a reference back to
 * DownloadInfoMultiAdapter. The view fields start null and are not assigned in this class.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class DownloadInfoItemHolder {
    final DownloadInfoMultiAdapter adapter;
    View rootView;
    View itemView;
    ImageView iconImage;
    TextView titleText;
    Button actionButton;
    ImageView arrowImage;

    DownloadInfoItemHolder(DownloadInfoMultiAdapter adapter) {
        this.adapter = adapter;
    }
}
