package tencent.assistant.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.tencent.android.qqplaza.R;

class ButtonTouchListener implements android.view.View.OnTouchListener {

    final CategoryDetailGridViewAdapter adapter;
    final Button button;
    final int position;

    ButtonTouchListener(CategoryDetailGridViewAdapter categorydetailgridviewadapter, Button button1, int i) {
        super();
        adapter = categorydetailgridviewadapter;
        button = button1;
        position = i;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Action 0 is ACTION_DOWN and 3 is ACTION_CANCEL. A cancelled press reverts the look
        // unless this button is the selected one.
        if (motionevent.getAction() == 0) {
            button.setBackgroundResource(R.drawable.shape_category_detail_state);
            // -1 is opaque white.
            button.setTextColor(-1);
        }
        else if (motionevent.getAction() == 3 && adapter.selectedPosition != position) {
            button.setBackgroundColor(0);
            button.setTextColor(adapter.normalTextColor);
        }
        // Returning false lets the button's own click handling still run.
        return false;
    }
}
