/*
 * Flips the rubbish option on SpaceCleanActivity between selected and cleared, then has the
 * activity refresh its rubbish tips and footer.
 */
package app.tencent.assistant.activity;

import android.view.View;

class SelectToggleClickListener implements View.OnClickListener {
    final SpaceCleanActivity activity;

    SelectToggleClickListener(SpaceCleanActivity spaceCleanActivity) {
        this.activity = spaceCleanActivity;
    }

    @Override
    public void onClick(View v) {
        // The tips and the footer refresh only after the flip, in that order.
        this.activity.rubbishSelectText.setSelected(!this.activity.rubbishSelectText.isSelected());
        this.activity.updateRubbishTips();
        this.activity.updateFooterState();
    }
}
