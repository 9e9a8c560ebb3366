/*
 * Applies finished thumbnail downloads to the tiles of a CompetitiveQuickEntranceView. A message
 * with what 1 carries a ThumbnailResult, and every item whose image URL equals the result's URL
 * gets the bitmap as the background of the TextView at the same index. The handler is built with
 * the default constructor, so messages run on the looper of the thread that created it.
 */
package qd.tencent.assistant.smartcard.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailResult;

class CompetitiveQuickEntranceHandler extends Handler
{
	final CompetitiveQuickEntranceView quickEntranceView;

    CompetitiveQuickEntranceHandler(CompetitiveQuickEntranceView view){
		super();
		this.quickEntranceView = view;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			ThumbnailResult thumbResult = (ThumbnailResult) msg.obj;
			for (int i = 0; i < quickEntranceView.items.size(); i++)
			{
				ColorCardItem data = (ColorCardItem) quickEntranceView.items.get(i);
				// The loop does not stop at the first match, so two items with the same URL both
				// receive the image.
				if (data.getImageUrl().equals(thumbResult.getUrl()))
				{
					
					Bitmap bitmap = thumbResult.bitmap;
					if ((bitmap != null) && (!bitmap.isRecycled())
							&& (i < quickEntranceView.itemViews.size()))
					{
						TextView view = (TextView) quickEntranceView.itemViews.get(i);
						view.setText("");
						view.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
				}
			}
		}
	}
}
