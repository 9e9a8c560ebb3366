/*
 * Opens a link target when an entrance of a QuickEntranceView is clicked. It packs the entrance's
 * ActionUrl, and the current page id when the view sits in a BaseActivity, into a Bundle for
 * LinkRouter.
 */
package qd.tencent.assistant.smartcard.view;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.ActionUrl;

class ActionUrlClickListener extends OnTMAClickListener
{
	final ActionUrl actionUrl;
	final String target;
	final QuickEntranceView parentView;

	ActionUrlClickListener(QuickEntranceView view,ActionUrl au, String target)
	{
		this.parentView = view;
		this.actionUrl = au;
		this.target = target;
	}

	@Override
	public void onTMAClick(View paramView)
	{
		Bundle localBundle = new Bundle();
		// Other context types open the link without a previous page id.
		if ((parentView.getContext() instanceof BaseActivity))
			localBundle.putSerializable("preActivityTagName",((BaseActivity)parentView.getContext()).getActivityPageId());
		localBundle.putSerializable("com.tencent.assistant.ACTION_URL", actionUrl);
		LinkRouter.open(parentView.getContext(), target, localBundle);
	}
}
