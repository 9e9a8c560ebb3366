/*
 * Holds the view references and row metadata for one app list item, so the row's widgets are found
 * once and then reused. Alongside the widgets it carries position, viewType and tagText, which are
 * assigned by whoever fills the holder.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;

public class AppItemViewHolder {
    public RelativeLayout layout;
    public TXImageView iconImage;
    public TextView nameText;
    public AppStateButton actionButton;
    TextView downloadNumText;
    public View itemView;
    public ProgressBar progressBar;
    TextView sizeText;
    TextView scoreText;
    public int position;
    public String tagText;
    public ImageView arrowImage;
    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;
    public int viewType;
}
