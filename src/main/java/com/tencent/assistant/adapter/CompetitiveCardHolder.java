/*
 * View cache for one quality card of DownloadExpandableAdapter. Its view fields start null and are
 * filled by whatever code inflates the card, and the adapter reference is fixed when the holder is
 * made.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;

/**
 * Quality card views of DownloadExpandableAdapter: picture, video badge and the app line.
 */
class CompetitiveCardHolder {
    final DownloadExpandableAdapter adapter;
    TextView titleText;
    TXImageView picImage;
    ImageView videoImage;
    AppIconView iconView;
    AppStateButton downloadButton;
    TextView nameText;
    TextView sumSizeText;
    ImageView redLineImage;
    TextView trueSizeText;
    TextView sizeText;
    TextView descriptionText;

    CompetitiveCardHolder(DownloadExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
