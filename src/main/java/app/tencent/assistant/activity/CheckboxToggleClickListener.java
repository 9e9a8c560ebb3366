/*
 * Flips the APK option text on SpaceCleanActivity between selected and cleared and sets the
 * checkbox drawable on its right side. It then tells the activity handler the new choice and
 * refreshes the footer.
 */
package app.tencent.assistant.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.android.qqplaza.R;

class CheckboxToggleClickListener implements View.OnClickListener {
    final SpaceCleanActivity activity;

    CheckboxToggleClickListener(SpaceCleanActivity spaceCleanActivity) {
        this.activity = spaceCleanActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.apkSelectText != null) {
            Drawable d = this.activity.getResources().getDrawable(R.drawable.checkbox_selector);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so its
            // minimum size is used as the bounds.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            this.activity.apkSelectText.setCompoundDrawables(null, null, d, null);
            this.activity.apkSelectText.setSelected(!this.activity.apkSelectText.isSelected());
            // let the handler apply the new APK selection
            if (this.activity.apkSelectText.isSelected()) {
                // The branch reads the state after the flip: 658 follows a select and 659 follows
                // a clear.
                this.activity.handler.sendEmptyMessage(658);
            } else {
                this.activity.handler.sendEmptyMessage(659);
            }
            this.activity.updateFooterState();
        }
    }
}
