/*
 * Applies a loaded thumbnail to the entrances of a QuickEntranceView on this Handler's thread. A
 * message with what 1 carries a ThumbnailResult, and each displayed item whose image url equals
 * the result's url gets the bitmap as the background of its title TextView.
 */
package qd.tencent.assistant.smartcard.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.ColorCardItem;
import com.tencent.assistant.thumbnailCache.ThumbnailResult;

class IconLoadHandler extends Handler {
	final QuickEntranceView parentView;
    IconLoadHandler(QuickEntranceView view){
    	parentView = view;
    }
	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what value are ignored.
		if (msg.what == 1) {
			ThumbnailResult tr = (ThumbnailResult) msg.obj;

			// Show the loaded image on every entrance whose image url matches
			for (int i = 0; i < parentView.displayItems.size(); i++) {
				ColorCardItem item = (ColorCardItem) parentView.displayItems.get(i);
				// Each item's image url must be non-null, since equals is called on it.
				if (item.getImageUrl().equals(tr.getUrl()) ) {
					Bitmap icon = tr.bitmap;
					// A null or recycled bitmap is skipped, leaving the title text as it was.
					if (icon == null || icon.isRecycled())
						continue;
					// displayItems and itemTitles are matched by index, so an item beyond the end
					// of itemTitles has no view to update.
					if(i>= parentView.itemTitles. size())
						continue;
					TextView itemIcon = (TextView) parentView.itemTitles.get(i);
					itemIcon.setText("");
					itemIcon.setBackgroundDrawable( new BitmapDrawable(icon));
				}
			}
		}
	}
}
