/*
 * Shows search results as tabs: tab 0 is the app list built in setAdapter, and each following tab
 * is a SearchWebView for one search action URL. setAdapter must run before loadSearchActions,
 * selectItem or the refresh methods, because it creates listView and tabAdapter. Tab position k
 * above 0 maps to webViews[k - 1]. Each web tab loads its URL lazily the first time it is
 * selected. The host forwards back presses and lifecycle calls through handleBackPressed,
 * pauseAll, resumeAll and destroyAll.
 */
package app.tencent.assistant.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.AppSearchActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.KeyedPagerAdapter;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.component.txscrollview.TXTabViewPage;
import com.tencent.assistant.protocol.jce.QBSearchActionUrl;
import com.tencent.assistant.utils.ViewUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchContentView extends TXTabViewPage {

	TXGetMoreListView listView;
	private int currentPosition = 0;
	public ArrayList webViews = new ArrayList();
	private KeyedPagerAdapter tabAdapter;

	public SearchContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(AppAdapter adapter) {
		tabAdapter = new KeyedPagerAdapter();
		listView = new TXGetMoreListView(getContext(), TXScrollViewBase.ScrollMode.PULL_FROM_END);
		listView.setDivider((Drawable) null);
		listView.setSelector(new ColorDrawable(0));
		// The context is cast to AppSearchActivity, so this view must be hosted by that activity
		// or a ClassCastException follows.
		listView.setRefreshListViewListener((AppSearchActivity) getContext());
		// 在 TXGetMoreListView 最后添加一个空的布局
		ImageView imageView = new ImageView(getContext());
		// The footer is a transparent spacer 7 sp tall, converted to pixels by ViewUtils.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.getSpValueInt(7));
		imageView.setLayoutParams(layoutParams);
		imageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		listView.addFooterView(imageView);
		listView.setAdapter(adapter);
		setTabAdapter(tabAdapter);
	}

	public void loadSearchActions(ArrayList searchActions) {
		// Previous web views are stopped and destroyed before the list is dropped, so a second
		// search does not leave old pages loading.
		destroyAll();
		webViews.clear();
		for (int i = 0; i < 3; i++) {
			SearchWebView webView = new SearchWebView(getContext());
			webViews.add(webView);
		}
		tabAdapter.clear();
		tabAdapter.addPage(getResources().getString(R.string.tab_game_app_title), listView);
		// Three web views are always created, but only min(searchActions.size(), 3) get tabs; e.g.
		// 2 actions give the list tab plus 2 web tabs, and the third view is never added.
		for (int i = 0; i < searchActions.size() && i < webViews.size(); i++) {
			String url = ((QBSearchActionUrl) searchActions.get(i)).getUrl();
			int type = ((QBSearchActionUrl) searchActions.get(i)).getType();
			((SearchWebView) webViews.get(i)).setUrl(url);
			String tabTitle = getTabTitle(type);
			((SearchWebView) webViews.get(i)).setType(type);
			tabAdapter.addPage(tabTitle, (View) webViews.get(i));
		}
		this.setTabAdapter(tabAdapter);
	}

	private String getTabTitle(int type) {
		String tabTitle;
		switch (type) {
		case 1:
			tabTitle = getResources().getString(R.string.tab_story_title);
			break;
		case 2:
			tabTitle = getResources().getString(R.string.tab_video_title);
			break;
		case 3:
			tabTitle = getResources().getString(R.string.tab_news_title);
			break;
		// Any type other than 1, 2 or 3 gets a fixed literal title instead of a string resource.
		default:
			tabTitle = "小说";
			break;
		}
		return tabTitle;
	}

	public void selectItem(int position) {
		listView.setSelection(position);
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		currentPosition = position;
		// loadingEnabled starts true on each new SearchWebView and is cleared after the first
		// reloadPage, so reselecting a tab keeps its page instead of reloading it.
		if (position > 0) {
			SearchWebView webView = (SearchWebView) webViews.get(position - 1);
			if (webView.isLoadingEnabled()) {
				webView.reloadPage();
				webView.setLoadingEnabled(false);
			}
		}
	}

	public void setRefreshEnabled(boolean isEnable) {
		listView.setRefreshEnabled(isEnable);
	}

	public void onRefreshComplete(boolean hasNext) {
		listView.onRefreshComplete(hasNext);
	}

	public boolean handleBackPressed() {
		XLog.v("SearchContentView", "mPosition + 1 is " + currentPosition);
		// Returns false only when a web tab whose type is not 3 had history and was stepped back;
		// the list tab, a web tab without history and a type 3 tab all return true.
		if (currentPosition > 0) {
			SearchWebView webView = (SearchWebView) webViews.get(currentPosition - 1);
			if (webView.getWebView().canGoBack()) {
				if (webView.getType() == 3) {
					return true;
				} else {
					webView.getWebView().goBack();
					return false;
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public void resumeAll() {
		Iterator iterator = webViews.iterator();
	
		while (iterator.hasNext()) {
			SearchWebView webView = (SearchWebView) iterator.next();
			webView.resume();
		}
	}

	public void pauseAll() {
		Iterator iterator = webViews.iterator();
		while (iterator.hasNext()) {
			SearchWebView webView = (SearchWebView) iterator.next();
			webView.pause();
		}
	}

	/**
	 * The webViews list is not cleared here; loadSearchActions clears it right after calling this.
	 */
	public void destroyAll() {
		Iterator iterator = webViews.iterator();

		while (iterator.hasNext()) {
			SearchWebView webView = (SearchWebView) iterator.next();
			webView.getWebView().stopLoading();
			webView.getWebView().clearHistory();
			webView.getWebView().destroy();
		}

	}
}
