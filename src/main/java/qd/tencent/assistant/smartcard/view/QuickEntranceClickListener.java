/*
 * Opens the page named by pageName when a quick-entrance tile is clicked. It passes the tile's
 * ActionUrl and, when the view sits in a BaseActivity, that activity's page id as the previous
 * page.
 */
package qd.tencent.assistant.smartcard.view;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.ActionUrl;

class QuickEntranceClickListener extends OnTMAClickListener {
	final CompetitiveQuickEntranceView quickEntranceView;
	final ActionUrl actionUrl;
	final String pageName;

	QuickEntranceClickListener(CompetitiveQuickEntranceView view, ActionUrl actionUrl,
			String pageName) {
		super();
		this.quickEntranceView = view;
		this.actionUrl = actionUrl;
		this.pageName = pageName;
	}

	@Override
	public void onTMAClick(View v) {
		Bundle bundle = new Bundle();
		// The previous-page entry is only added when the view's context is a BaseActivity; any
		// other context opens the link with the action URL alone.
		if (quickEntranceView.getContext() instanceof BaseActivity) {
			bundle.putSerializable("preActivityTagName",
					((BaseActivity) quickEntranceView.getContext()).getActivityPageId());
		}
		bundle.putSerializable("com.tencent.assistant.ACTION_URL", actionUrl);
		LinkRouter.open(quickEntranceView.getContext(), pageName, bundle);
	}
}
