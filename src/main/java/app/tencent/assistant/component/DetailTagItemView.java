/*
 * A text chip for one app tag. Its click listener gets the tag, the app id and the package name.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.protocol.jce.AppTagInfo;

/**
 * A tag chip of an app's detail page; a tap lists the apps with the same tag.
 */
public class DetailTagItemView extends TextView {
    /**
     * The context is kept so that getPageId can ask the hosting screen for its id when the chip is
     * tapped.
     */
    final Context context;

    public DetailTagItemView(Context context, AppTagInfo tag, long appId, String packageName) {
        super(context);
        this.context = context;
        setText(tag.tagName);
        setOnClickListener(new DetailTagClickListener(this, tag, appId, packageName));
    }

    /** The hosting screen's page id. */
    int getPageId() {
        return context instanceof BaseActivity ? ((BaseActivity) context).getActivityPageId() : 2000;
    }
}
