/*
 * Keeps views inflated from one layout resource in list order. The constructor inflates
 * initialCount of them, and getView adds one view per round until the requested position exists or
 * initialCount reaches maxCount.
 */
package qd.tencent.assistant.smartcard.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPool {

	private int initialCount = 5;

	private int maxCount = Integer.MAX_VALUE;

	private int step = 1;

	private LayoutInflater inflater;

	private int layoutRes;

	private List holders;

	private ViewGroup parent;

	public ViewPool(Context context, int layoutResId, ViewGroup parent) {
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = layoutResId;
		this.parent = parent;
		initHolders();
	}

	/**
	 * Inflate views
	 */
	public void initHolders() {
		holders = new ArrayList();
		// initialCount grows in getView, so calling this again drops all holders and inflates the
		// grown count.
		inflateViews(initialCount);
	}

	private void inflateViews(int count) {
		for (int i = 0; i < count; i++) {
			// parent only supplies the layout params: the layout is not attached to it, so each
			// holder keeps its own layout's root.
			View convertView = inflater.inflate(layoutRes, parent, false);
			ViewHolder holder = new ViewHolder(this, convertView);
			holders.add(holder);
		}
	}

	public View getView(int position) {
		View convertView = null;
		if (holders == null) {
			convertView = null;
		} else {
			// With 5 holders, position 7 runs three rounds, which leaves both initialCount and the
			// list size at 8.
			while (holders.size() <= position && initialCount < maxCount) {
				initialCount++;
				inflateViews(step);
			}
			if (position < holders.size()) {
				convertView = ((ViewHolder) holders.get(position)).getView();
			}
		}
		return convertView;
	}
}
