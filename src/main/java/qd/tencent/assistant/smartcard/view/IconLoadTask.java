/*
 * Loads one thumbnail off the main thread and sets it as the background of a given TextView.
 * doInBackground asks ThumbnailCache for the url, and onPostExecute passes the result to showIcon
 * on the main thread.
 */
package qd.tencent.assistant.smartcard.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.tencent.assistant.thumbnailCache.ThumbnailCache;

class IconLoadTask extends AsyncTask {
	final QuickEntranceView parentView;
	final String url;
	final TextView textView; 
	IconLoadTask(QuickEntranceView view,String url, TextView textView){
		parentView = view;
		this.url = url;
		this.textView = textView;
	}
	@Override
	protected Object doInBackground(Object[] params) {
		return loadIcon();
	}

	@Override
	protected void onPostExecute(Object obj) {
		// The cast holds because doInBackground returns only what loadIcon returns, a Bitmap or
		// null.
		this.showIcon((Bitmap) obj);
	}

	protected Bitmap loadIcon(Void... params) {
		return ThumbnailCache.getInstance().getThumbnail(url, 1,  parentView);
	}

	protected void showIcon(Bitmap icon) {
		// A null or already recycled bitmap leaves the TextView's text and background unchanged.
		if (icon == null || icon.isRecycled())
			return;
		textView.setText("");
		textView.setBackgroundDrawable( new BitmapDrawable(icon));
	}
}
