/*
 * Shows the new rating, rounded to a whole number, in the popup's tip text, replacing any star tip
 * and its warning colour. It runs for user and code changes alike, since fromUser is not checked.
 */
package com.tencent.assistant.component;

import android.widget.RatingBar;

import com.tencent.android.qqplaza.R;

class PopViewRatingListener implements RatingBar.OnRatingBarChangeListener {

    final PopViewDialog dialog;

    PopViewRatingListener(PopViewDialog popviewdialog) {
        super();
        this.dialog = popviewdialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        dialog.tipView.setText(dialog.context.getString(R.string.comment_score, Math.round(rating)));
        dialog.tipView.setTextColor(dialog.context.getResources().getColor(R.color.apk_size));
    }

}
