/*
 * Builds or reuses the view for a smart card based on an integer type code, then binds the card
 * model to it. A non-null convertView is cast to the class that the type selects, so a recycled
 * view must come from the same type. Every path, new or reused, ends with bindItem.
 */
package qd.tencent.assistant.smartcard.factory;

import android.content.Context;
import android.view.View;

import qd.tencent.assistant.smartcard.data.CardBase;
import qd.tencent.assistant.smartcard.view.BaseCardView;
import qd.tencent.assistant.smartcard.view.CompetitiveQuickEntranceView;
import qd.tencent.assistant.smartcard.view.CompetitiveTopicView;
import qd.tencent.assistant.smartcard.view.NormalViewV2;
import qd.tencent.assistant.smartcard.view.QdOneColumnsBannerView;
import qd.tencent.assistant.smartcard.view.QdTowColumnsAppsView;
import qd.tencent.assistant.smartcard.view.QdTowColumnsBannerView;

public class CardViewFactory {
	private static CardViewFactory instance;

	/**
	 * Synchronized, so concurrent first calls still create a single factory.
	 */
	public static synchronized CardViewFactory getInstance() {
		if (instance == null)
			instance = new CardViewFactory();
		return instance;
	}

	public View createView(Context context, CardViewParams viewParams,
			View convertView, int type, int position, CardBase model) {
		BaseCardView view = null;
		// Types 0 to 5 each pick a view class, and any other value uses the same class as type 5;
		// a convertView of a different class causes a ClassCastException.
		switch (type) {
		case 1:
			if (convertView == null) {
				view = new CompetitiveQuickEntranceView(context, viewParams);
			} else {
				view = ((CompetitiveQuickEntranceView) convertView);
			}
			break;
		case 2:
			if (convertView == null) {
				view = new QdOneColumnsBannerView(context, viewParams);
			} else {
				view = ((QdOneColumnsBannerView) convertView);
			}
			break;
		case 3:
			if (convertView == null) {
				view = new CompetitiveTopicView(context, viewParams);
			} else {
				view = ((CompetitiveTopicView) convertView);
			}
			break;
		case 4:
			if (convertView == null) {
				// Only this view takes the model in its constructor, and it is still bound again
				// below.
				view = new QdTowColumnsAppsView(context, model, viewParams);
			} else {
				view = (QdTowColumnsAppsView) convertView;
			}
			break;
		case 5:
			if(convertView==null)
				view = new QdTowColumnsBannerView(context, viewParams);
			else
				view=(QdTowColumnsBannerView)convertView;
			break;
		case 0:
			if (convertView == null) {
				view = new NormalViewV2(context, viewParams);
			} else {
				view = (NormalViewV2) convertView;
			}
			break;
		default:
			if (convertView == null) {
				view = new QdTowColumnsBannerView(context, viewParams);
			} else {
				view = (QdTowColumnsBannerView) convertView;
			}
		}
		// Binding also runs for reused views, so a recycled view always shows the current position
		// and model.
		view.bindItem(position, model);
		return view;
	}
}
