/*
 * Shows discovery content from a HomeDiscoverEngine in a load-more list rendered by a
 * SmartcardAppAdapter, switching between a progress bar, the list and an error page. onCreate
 * reads the title, then initViews builds the views, engine and adapter and calls refreshList,
 * which shows existing rows or asks the engine to load. The engine callback and local APK
 * listener, both built around this activity, are registered in onResume and unregistered in
 * onPause. showLoading returns the screen to its progress state, and the previous page id comes
 * from the launching intent.
 */
package app.tencent.assistant.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.callback.LocalApkNotifier;
import com.tencent.assistant.module.HomeDiscoverEngine;
import com.tencent.assistant.module.callback.DiscoverListener;
import com.tencent.assistant.utils.ViewUtils;

import tencent.assistant.adapter.SmartcardAppAdapter;

/**
 * 发现页
 */
public class GetDiscoverActivity extends BaseActivity implements ITXRefreshListViewListener{

	private SecondNavigationTitleView titleView;
	
	HomeDiscoverEngine discoverModule;
	
	TXGetMoreListView listView;
	SmartcardAppAdapter adapter;
	ProgressBar progressBar;
	private NormalErrorPage errorPage;
	/**
	 * Never changed in this class, so the adapter's stat info always receives 0.
	 */
	private long discoverId = 0;
	private String title= "";
	
	private LocalApkNotifier localResListener = new GetDiscoverDataListener(this);
	private DiscoverListener dataListener = new GetDiscoverLoadListener(this); 
	
	@Override
	public boolean isSubPage() {
		return true;
	}
	
	@Override
	public int getActivityPageId() {
		return 3001;
	}
	
	@Override
	public int getActivityPrePageId() {
		int sourceScene = 0;
		Intent intent = getIntent();
		if (intent != null) {
			// getIntExtra falls back to 0 when the launching intent has no tag.
			sourceScene = intent.getIntExtra("preActivityTagName", 0);
		}
		return sourceScene;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.author_applist_layout);
		initArgs();
		initViews();
	}
	private void initArgs(){
		Bundle bundle = getIntent().getExtras();
		if( null != bundle ){
			// getString yields null when the key is missing, leaving a null title.
			title = bundle.getString("title");
		}
	}
	
	private void initViews(){
		
		progressBar = ( ProgressBar )findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		errorPage = ( NormalErrorPage )findViewById(R.id.error_page);
		errorPage.setButtonClickListener(retryListener);

		titleView = ( SecondNavigationTitleView )findViewById(R.id.title_view);
		titleView.setTitle(title);
		titleView.setActivityContext(this);
		titleView.applyDefaultStyle();
		
		discoverModule = new HomeDiscoverEngine();
		
		listView = ( TXGetMoreListView )findViewById(R.id.author_applist);
		listView.setVisibility(View.GONE);
		// The adapter wraps the engine's own list, so loaded items appear after notify.
		adapter = new SmartcardAppAdapter(this, listView, discoverModule.getAppList() );
		adapter.setStatInfo( getActivityPageId(), discoverId, "03_" );
		// Transparent 7 sp footer for bottom spacing, added before setAdapter as older ListView
		// versions require.
		ImageView listFooterView = new ImageView(this);
		listFooterView.setLayoutParams( new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, ViewUtils.getSpValueInt(7.0f) ) );
		listFooterView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		listView.addFooterView(listFooterView);
		listView.setAdapter(adapter);
		listView.setDivider(( Drawable )null);
		listView.setRefreshListViewListener(this);
		
		refreshList();       
	}
	
	public void refreshList(){
		// Existing rows are shown at once; an empty adapter triggers a load while the list stays
		// hidden.
		if( adapter.getCount() > 0 ){
			showList();
			adapter.notifyDataSetChanged();
		}
		else{
			discoverModule.loadData();
		}
		// Called in both branches so the list knows whether more pages remain.
		listView.onRefreshComplete(discoverModule.hasNext());
	}
	
	@Override
	protected void onPause() {
		// Unregistering in onPause pairs with registering in onResume, so callbacks stop while the
		// screen is paused.
		discoverModule.unregister(dataListener);
		super.onPause();
		LocalApkManager.getInstance().unregister(localResListener);
		titleView.onPause();
	}
	@Override
	protected void onResume() {
		discoverModule.register(dataListener);
		adapter.notifyDataSetChanged();
		super.onResume();
		LocalApkManager.getInstance().register(localResListener);
		titleView.onResume();
	}

	@Override
	protected void onDestroy() {
		discoverModule = null;
		listView = null;
		super.onDestroy();
	}

	
	final void showList(){
		listView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}
	
	void showError(int errorType){
		listView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
		errorPage.setErrorType(errorType);
	}
	
	private View.OnClickListener retryListener = new GetDiscoverClickListener(this);
	
	@Override
	public void onRefresh(TXScrollViewBase.ScrollState state) {
		// Any refresh gesture fetches the next page; the scroll state is not used.
		discoverModule.loadMore();
	}

	/**
	 * Progress-only state with list and error page hidden, the same layout initViews starts from.
	 */
	public void showLoading(){
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}
}
