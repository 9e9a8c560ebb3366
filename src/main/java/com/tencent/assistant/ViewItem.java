/*
 * Abstract item carrying a label, a visibility flag (true by default), a tag and an optional View,
 * with hide, show and bind callbacks.
 */
package com.tencent.assistant;

import android.view.View;

public abstract class ViewItem extends BaseItem {

    public String label;

    public boolean visible = true;

    public String tag;

    public View view = null;

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onBind();

}
