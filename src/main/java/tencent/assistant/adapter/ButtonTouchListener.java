/*
 * Gives a tag button of CategoryDetailGridViewAdapter its pressed look while a finger is down. It
 * only changes colors and always returns false, so the touch is not consumed and the button's own
 * click handling still runs.
 */
package tencent.assistant.adapter;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.tencent.android.qqplaza.R;

class ButtonTouchListener implements android.view.View.OnTouchListener {

    final CategoryDetailGridViewAdapter adapter;
    final Button button;
    final int position;

    ButtonTouchListener(CategoryDetailGridViewAdapter adapter, Button button, int position) {
        super();
        this.adapter = adapter;
        this.button = button;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A cancelled press reverts the look unless this button is the selected one.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Same highlight that TagClickListener applies to the selected button.
            button.setBackgroundResource(R.drawable.shape_category_detail_state);
            button.setTextColor(Color.WHITE);
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL && adapter.selectedPosition != position) {
            button.setBackgroundColor(0);
            button.setTextColor(adapter.normalTextColor);
        }
        return false;
    }
}
