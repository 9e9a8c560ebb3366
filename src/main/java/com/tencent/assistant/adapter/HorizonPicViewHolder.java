package com.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;

/**
 * App row holder with a horizontal picture strip added. The layout needs hs_pic_viewer as well as
 * every id AppViewHolder looks up.
 */
class HorizonPicViewHolder extends AppViewHolder {
    HorizonScrollPicViewer picViewer;

    HorizonPicViewHolder(AppAdapter adapter) {
        super(adapter);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, int layoutId) {
        View view = super.inflateView(inflater, layoutId);
        this.picViewer = (HorizonScrollPicViewer) view.findViewById(R.id.hs_pic_viewer);
        return view;
    }
}
