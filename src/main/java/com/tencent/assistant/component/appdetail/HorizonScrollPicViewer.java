/*
 * Fills one horizontal row with a PicView per URL and scrolls it sideways.
 */
package com.tencent.assistant.component.appdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.assistant.component.PicView;

import java.util.List;

/**
 * Horizontally scrolled row of pictures (the list holders fill it; the detail page shows its screenshots).
 */
public class HorizonScrollPicViewer extends HorizontalScrollView {
    private final LinearLayout row;

    public HorizonScrollPicViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    /** One picture per URL, hidden when there is none. */
    public void setPicUrls(List<String> urls) {
        // Clears the old pictures first, so each call replaces the row; urls must not be null.
        row.removeAllViews();
        // Each picture is a third of the screen width, e.g. 1080 px gives 360 px, so three fit on
        // screen.
        int width = getResources().getDisplayMetrics().widthPixels / 3;
        for (String url : urls) {
            PicView pic = new PicView(getContext(), null);
            pic.setPicUrl(url);
            row.addView(pic, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
        // An empty list hides the whole viewer.
        setVisibility(urls.isEmpty() ? GONE : VISIBLE);
    }
}
