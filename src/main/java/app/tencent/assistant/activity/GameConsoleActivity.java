/*
 * Lists apps from a CategoryAppEngine built with fixed arguments in a load-more list, switching
 * between a progress bar, the list and an error page. onCreate reads the extras, then initViews
 * builds the views, engine and adapter and calls refreshList, which shows existing rows or asks
 * the engine to load. The engine callback and the local APK listener, both objects holding this
 * activity, are registered in onResume and unregistered in onPause. Each refresh gesture from the
 * list requests the next page.
 */
package app.tencent.assistant.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.localres.callback.LocalApkNotifier;
import com.tencent.assistant.module.CategoryAppEngine;
import com.tencent.assistant.module.callback.AppListEngineCallback;
import com.tencent.assistant.utils.ViewUtils;

/**
 *  应用控制台
 */
public class GameConsoleActivity extends BaseActivity implements ITXRefreshListViewListener{

	private SecondNavigationTitleView titleView;
	
	CategoryAppEngine dataModule;
	
	TXGetMoreListView listView;
	AppAdapter adapter;
	ProgressBar progressBar;
	private NormalErrorPage errorPage;
	/**
	 * Read from the extras and passed only to the adapter's stat info; the engine itself uses a
	 * fixed id.
	 */
	private long categoryId = 0;
	private String titleName= "";
	
	private LocalApkNotifier localResListener = new GameConsoleDataListener(this);
	private AppListEngineCallback dataListener = new GameConsoleLoadListener(this); 
	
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
			// getLong gives 0 and getString gives null when a key is missing, so the title can be
			// null.
			categoryId = bundle.getLong("com.tencent.assistant.CATATORY_ID");
			titleName = bundle.getString("activityTitleName");
		}
	}
	
	private void initViews(){
		
		progressBar = ( ProgressBar )findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		errorPage = ( NormalErrorPage )findViewById(R.id.error_page);
		errorPage.setButtonClickListener(retryListener);

		titleView = ( SecondNavigationTitleView )findViewById(R.id.title_view);
		titleView.setTitle(titleName);
		titleView.setActivityContext(this);
		titleView.applyDefaultStyle();
		
		dataModule = new CategoryAppEngine( 14706L, 4);
		
		listView = ( TXGetMoreListView )findViewById(R.id.author_applist);
		listView.setVisibility(View.GONE);
		adapter = new AppAdapter(this, listView, dataModule.getAppList() );
		adapter.setStatInfo( getActivityPageId(), categoryId, "03_" );
		// A transparent row 7 sp tall adds spacing under the last item; it is added before
		// setAdapter, which older ListView versions require for footers.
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
		// With rows already present the list is shown at once; otherwise a load is started and the
		// list stays hidden until something calls showList.
		if( adapter.getCount() > 0 ){
			showList();
			adapter.notifyDataSetChanged();
		}
		else{
			dataModule.loadData();
		}
		// Runs in both branches so the list knows whether another page can be fetched.
		listView.onRefreshComplete(dataModule.hasNext());
	}
	
	@Override
	protected void onPause() {
		// Callbacks are attached only between onResume and onPause, so engine results are not
		// delivered to a paused screen.
		dataModule.unregister(dataListener);
		super.onPause();
		LocalApkManager.getInstance().unregister(localResListener);
		titleView.onPause();
	}
	@Override
	protected void onResume() {
		dataModule.register(dataListener);
		adapter.notifyDataSetChanged();
		super.onResume();
		LocalApkManager.getInstance().register(localResListener);
		titleView.onResume();
	}

	@Override
	protected void onDestroy() {
		dataModule = null;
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
	
	private View.OnClickListener retryListener = new GameConsoleClickListener(this);
	
	@Override
	public int getActivityPageId() {
		return 200612;
	}
	@Override
	public void onRefresh(TXScrollViewBase.ScrollState state) {
		// The scroll state is ignored; any refresh gesture fetches the next page.
		dataModule.loadMore();
	}
}
