/*
 * Click listener for one cell of the recommendation grid that sends the cell's app id and item
 * name to the adapter's select listener.
 */
package tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.model.SimpleAppModel;

class RecommendItemClickListener
  implements View.OnClickListener
{
  final RecommendPopWindowGridViewAdapter adapter;
  final int index;

  RecommendItemClickListener(RecommendPopWindowGridViewAdapter paramRecommendPopWindowGridViewAdapter, int paramInt)
  {
    adapter = paramRecommendPopWindowGridViewAdapter;
    index = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    // The cast narrows the app id to int, and nothing is sent when no select listener is set.
    int appId = (int)adapter.getAppIdAt(this.index);
    if (adapter.selectListener != null)
      adapter.selectListener.onItemSelected(appId, ((SimpleAppModel)adapter.appList.get(this.index)).itemName);
  }
}
