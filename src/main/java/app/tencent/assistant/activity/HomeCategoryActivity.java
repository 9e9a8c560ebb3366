/*
 * Shows the categories from the shared CategoryEngine in a two-column view, switching between a
 * progress bar, that view and an error page. onCreate builds the views, then obtains the engine
 * and calls requestCategories, before onResume registers the callback. The callback object, built
 * around this activity, is registered in onResume and unregistered in onPause; showList, showError
 * and showLoading select which of the three views is visible.
 */
package app.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.module.CategoryEngine;
import com.tencent.assistant.module.callback.CategoryCallback;

import qd.tencent.assistant.smartcard.view.QdTowColumnsCategoryView;

public class HomeCategoryActivity extends BaseActivity {

	private SecondNavigationTitleView titleView;
	QdTowColumnsCategoryView categoryView;
	CategoryEngine categoryModule;
	ProgressBar progressBar;
	private NormalErrorPage errorPage;
	private long categoryId = 0;

	private CategoryCallback dataListener = new HomeCategoryLoadListener(this);

	@Override
	public int getActivityPrePageId() {
		int sourceScene = 0;
		Intent intent = getIntent();
		if (intent != null) {
			// getIntExtra returns 0 when the launching intent carries no tag.
			sourceScene = intent.getIntExtra("preActivityTagName", 0);
		}
		return sourceScene;
	}

	@Override
	public boolean isSubPage() {
		return true;
	}

	@Override
	public int getActivityPageId() {
		return 3002;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_category_list_layout);
		initViews();

		// getInstance returns a shared engine; onDestroy drops only this activity's reference to
		// it.
		categoryModule = CategoryEngine.getInstance();
		categoryModule.requestCategories();
	}

	private void initViews() {
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		errorPage = (NormalErrorPage) findViewById(R.id.error_page);
		errorPage.setButtonClickListener(retryListener);

		titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setTitle(getString(R.string.home_category_title));
		titleView.setActivityContext(this);
		titleView.setRightButtonVisible(false);
		titleView.setTitleTextSize(R.dimen.text_size_first);
		titleView.applyTitleStyle();

		categoryView = (QdTowColumnsCategoryView) findViewById(R.id.category_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		titleView.onResume();
		// Registered after super.onResume and removed in onPause before super.onPause, so the
		// callback is attached only while resumed.
		categoryModule.register(dataListener);
	}

	@Override
	protected void onPause() {
		categoryModule.unregister(dataListener);
		titleView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		categoryModule = null;
		super.onDestroy();
	}

	/**
	 * Content state: category view visible, progress bar and error page hidden.
	 */
	final void showList() {
		categoryView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}

	void showError(int errorType) {
		categoryView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
		errorPage.setErrorType(errorType);
	}

	private View.OnClickListener retryListener = new HomeCategoryClickListener(this);

	/**
	 * Returns to the progress state with the category view and error page hidden.
	 */
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		categoryView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}
}
