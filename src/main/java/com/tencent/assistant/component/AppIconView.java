/*
 * An image view that loads an app's network icon and installs AppIconClickListener on it.
 * setAppModel must be called before taps do anything, and a null model shows the default picture
 * with no click listener. The model and stat info set here stay in package fields next to
 * progressView and clickCallback. getPosition lets callers find the icon's row.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

/**
 * An app's icon. A tap pauses or resumes its download, or opens its details (AppIconClickListener).
 */
public class AppIconView extends TXImageView {
    public interface IconClickCallback {
        void onIconClick();
    }

    Context context;
    SimpleAppModel appModel;
    StatInfo statInfo;
    /** Shown while a tap pauses or resumes the download. */
    View progressView;
    /** Replaces opening the details page. */
    IconClickCallback clickCallback;

    public AppIconView(Context context) {
        super(context);
        this.context = context;
    }

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setAppModel(SimpleAppModel model, StatInfo statInfo, long id) {
        this.appModel = model;
        this.statInfo = statInfo;
        updateImageView(model != null ? model.iconUrl : null, R.drawable.pic_defaule, TXImageViewType.NETWORK_IMAGE_ICON);
        setOnClickListener(model != null ? new AppIconClickListener(this) : null);
    }

    /** Position of the list row holding this icon, or 0. */
    public int getPosition() {
        // Walks up from this view, tracking the child on the path, until it reaches an
        // AdapterView, then asks that view for the child's position. A not-found result of -1
        // becomes 0, and having no AdapterView ancestor also gives 0.
        View child = this;
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof AdapterView) {
                return Math.max(0, ((AdapterView<?>) parent).getPositionForView(child));
            }
            child = (View) parent;
        }
        return 0;
    }
}
