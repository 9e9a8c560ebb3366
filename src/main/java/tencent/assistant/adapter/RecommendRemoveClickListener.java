/*
 * Click listener that asks the recommendation grid adapter to remove the item at an index; the
 * index is fixed when the listener is constructed.
 */
package tencent.assistant.adapter;

import android.view.View;

class RecommendRemoveClickListener
  implements View.OnClickListener
{
  final RecommendPopWindowGridViewAdapter adapter;
  final int index;

  RecommendRemoveClickListener(RecommendPopWindowGridViewAdapter paramRecommendPopWindowGridViewAdapter, int paramInt)
  {
    adapter = paramRecommendPopWindowGridViewAdapter;
    index = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    adapter.removeItem(this.index);
  }
}
