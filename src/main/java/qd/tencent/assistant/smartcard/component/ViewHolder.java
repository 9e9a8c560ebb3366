/*
 * Pairs one view inflated by a ViewPool with that pool; the view is set once and read through
 * getView.
 */
package qd.tencent.assistant.smartcard.component;

import android.view.View;

public class ViewHolder {

	final ViewPool owner;
	private boolean attached;
	private View view;

	public ViewHolder(ViewPool owner, View v) {
		this.owner = owner;
		this.attached = true;
		this.view = v;
	}

	public View getView() {
		return this.view;
	}
}
