package qd.tencent.assistant.smartcard.view;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.SubjectCard;

class SubjectCardClickListener extends OnTMAClickListener {
	final CompetitiveTopicView topicView;
	final SubjectCard subjectCard;

	SubjectCardClickListener(CompetitiveTopicView view, SubjectCard card) {
		super();
		this.topicView = view;
		this.subjectCard = card;
	}

	@Override
	public void onTMAClick(View v) {
		// A null card makes the click do nothing. The link opens with the view's context and no extras.
		if (subjectCard != null) {
			LinkRouter.open(topicView.getContext(), subjectCard.actionUrl.url, null);
		}
	}
}
