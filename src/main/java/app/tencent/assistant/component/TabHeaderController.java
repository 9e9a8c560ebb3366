/*
 * Contract for a tab header: its title, its visibility per selected tab and scroll state, an
 * action listener, refresh, and its header and content views.
 */
package app.tencent.assistant.component;

import android.view.View;

public interface TabHeaderController {

	public void setTitleRes(int titleRes);

	public void setTitleVisible(int selectedIndex, boolean isScroll2Top);

	public void setActionListener(android.view.View.OnClickListener listener);

	public View getHeaderView();

	public void refresh();

	public View getContentView();

}
