/*
 * Plain click listener that starts BrowserActivity from the ranking adapter's context and passes
 * the model's browser URL as an intent extra.
 */
package tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class BrowserOpenClickListener
  implements View.OnClickListener
{
  final RankHotListAdapter adapter;
  final SimpleAppModel model;

  BrowserOpenClickListener(RankHotListAdapter paramRankHotListAdapter, SimpleAppModel paramSimpleAppModel)
  {
    adapter = paramRankHotListAdapter;
    model = paramSimpleAppModel;
  }

  @Override
  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(adapter.context, BrowserActivity.class);
    // Unlike the other list listeners, no StatInfo or page id is attached here; only the URL is
    // passed.
    localIntent.putExtra("com.tencent.assistant.BROWSER_URL", this.model.browserUrl);
    adapter.context.startActivity(localIntent);
  }
}
