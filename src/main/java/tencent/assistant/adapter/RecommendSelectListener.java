/*
 * Callback that receives a chosen recommendation's id and name, and a dismiss event.
 */
package tencent.assistant.adapter;

public abstract interface RecommendSelectListener
{
  public abstract void onDismiss();

  public abstract void onItemSelected(int paramInt, String paramString);
}
