/*
 * Opens AppDetailActivity for an app shown in a topic card. It passes the app model and a StatInfo
 * under scene 2001 that carries the subject card id.
 */
package qd.tencent.assistant.smartcard.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.protocol.jce.SubjectCard;

class TopicAppDetailClickListener extends OnTMAParamClickListener {
	final CompetitiveTopicView topicView;
	final SimpleAppModel appModel;
	final SubjectCard subjectCard;

	TopicAppDetailClickListener(CompetitiveTopicView view,
			SimpleAppModel appModel, SubjectCard card) {
		super();
		this.topicView = view;
		this.appModel = appModel;
		this.subjectCard = card;
	}

	@Override
	public void onTMAClick(View v) {
		Context context = topicView.getContext();
		Intent intent = new Intent(topicView.getContext(),
				AppDetailActivity.class);
		intent.putExtra("simpleModeInfo", this.appModel);
		
		// The slot id joins the page's slot id and the view's sessionId with "|", so slot 4 and
		// session 9 give "4|9". subjectCard must be non-null because its id is read here.
		StatInfo statInfo = new StatInfo(appModel.apkId,
				2001, topicView.pageInfo.getSourceScene(),
				topicView.pageInfo.getSlotId() + "|" + topicView.sessionId, topicView.pageInfo.getStatus(),
				new Long(this.subjectCard.getId()));
		
		statInfo.extraInfo = this.appModel.extraInfo;

		// Inside a BaseActivity, the activity's page id replaces the source scene from pageInfo
		// and is also sent as the previous page; otherwise pageInfo's scene stays.
		if (context != null && context instanceof BaseActivity) {
			statInfo.sourceScene = ((BaseActivity) context).getActivityPageId();
			intent.putExtra("preActivityTagName",
					((BaseActivity) topicView.getContext()).getActivityPageId());
		}
		intent.putExtra("statInfo", statInfo);
		topicView.getContext().startActivity(intent);
	}
}
