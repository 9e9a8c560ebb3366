/*
 * Handles a click on a rank list item by opening BrowserActivity with the item's browserUrl as an
 * intent extra. The adapter's context both builds the intent and starts the activity.
 */
package tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class RankAppBrowserClickListener implements View.OnClickListener {
	final SimpleAppModel model;
	final RankAppAdapter adapter;

	RankAppBrowserClickListener(RankAppAdapter adapter, SimpleAppModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, BrowserActivity.class);
		intent.putExtra("com.tencent.assistant.BROWSER_URL", model.browserUrl);
		adapter.context.startActivity(intent);
	}

}
