/*
 * Lists the calls a detail button makes on the detail screen: download progress as downloaded and
 * total counts, tip text with a style or two detail lines, and the visibility, icon, background,
 * enabled, clickable, checked and text state of the button.
 */
package com.tencent.assistant.component.appdetail.button;

import android.graphics.drawable.Drawable;

/**
 * The detail screen's view of a detail button (AppDetailButtonBase forwards to it).
 */
public interface AppDetailCallback {
    void updateProgress(int downloaded, int total);

    void showTipWithStyle(String tip, int style);

    void showTipWithDetails(String tip, String detail1, String detail2);

    /** Colour of the tip text (a resolved colour value). */
    void setTipTextColor(int color);

    void setVisibility(int visibility);

    void setIcon(Drawable icon);

    void setBackgroundRes(int resId);

    void setButtonVisible(boolean visible);

    void setButtonEnabled(boolean enabled);

    void setButtonClickable(boolean clickable);

    void setButtonChecked(boolean checked);

    void setText(String text);
}
