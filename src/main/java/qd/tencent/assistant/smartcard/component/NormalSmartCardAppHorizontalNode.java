/*
 * Builds one vertical cell from an inflated layout holding an icon, a name and a state button,
 * then binds a SimpleAppModel to all three. Two click targets are kept apart: the state button
 * gets the action listener, and the whole cell gets the detail listener.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

/**
 * One app of a topic card: icon, name and state button stacked; a tap on the node opens details,
 * the button runs the app action.
 */
public class NormalSmartCardAppHorizontalNode extends LinearLayout {
    private final AppIconView iconView;
    private final TextView nameText;
    private final AppStateButton stateButton;

    public NormalSmartCardAppHorizontalNode(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.smartcard_app_node, this);
        iconView = (AppIconView) findViewById(R.id.app_icon_img);
        nameText = (TextView) findViewById(R.id.app_name_txt);
        stateButton = (AppStateButton) findViewById(R.id.state_app_btn);
    }

    /** The icon carries the download tag, so the download animation can start from it. */
    public void setAppModel(SimpleAppModel model) {
        // A fresh StatInfo on each bind carries only the model's slotId into the icon's
        // statistics.
        StatInfo stat = new StatInfo();
        stat.slotId = model.slotId;
        iconView.setAppModel(model, stat, 0);
        iconView.setTag(model.getDownloadTag());
        nameText.setText(model.appName);
        // The button is bound to the same model as the icon and name.
        stateButton.setAppModel(model);
    }

    public void setActionClickListener(View.OnClickListener listener) {
        stateButton.setOnClickListener(listener);
    }

    public void setDetailClickListener(View.OnClickListener listener) {
        // The detail listener goes on the node as a whole, separate from the state button's own
        // listener.
        setOnClickListener(listener);
    }
}
