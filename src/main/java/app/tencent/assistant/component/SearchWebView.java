/*
 * A browser pane used as one search tab. It inflates a layout holding the WebView, a progress bar,
 * an error page, a hidden title bar and a hidden footer, then configures the WebView and wires a
 * JsBridge to it. SearchContentView sets url and type, then calls reloadPage when the tab is first
 * shown, and LoadUrlTask performs the actual load. The helper classes in this package read the
 * package-private fields directly: SearchWebViewClient drives progress, zoom and error display,
 * and RetryClickListener restores the page from the error view.
 */
package app.tencent.assistant.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ZoomButtonsController;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.WebViewFooter;
import com.tencent.assistant.js.JsBridge;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.XLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import tencent.assistant.shortcut.FullscreenChromeClient;
import qd.tencent.assistant.callback.WebPageHost;

public class SearchWebView extends RelativeLayout implements WebPageHost {

	Context context;
	WebView webView;

	ProgressBar progressBar;
	NormalErrorPage errorPage;// 接收错误状态
	private RelativeLayout contentView;
	private int type = 1;
	private boolean loadingEnabled = true;

	String url;

	// 这些机型不做宽视图和缩放设置
	private static ArrayList blockedModels = new ArrayList();
	static {
		blockedModels.add("MT870");
		blockedModels.add("XT910");
		
		
		blockedModels.add("XT928");
		blockedModels.add("MT917");
		blockedModels.add("Lenovo A60");
	}

	private SecondNavigationTitleView titleView;
	public WebViewFooter footer;
	/**
	 * Sent as the referer when LoadUrlTask syncs cookies before a load.
	 */
	String referer = "NONE";

	private WebChromeClient chromeClient = new SearchChromeClient(this);

	JsBridge jsBridge;

	public SearchWebView(Context context) {
		super(context);
		init(context);
	}

	public SearchWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SearchWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Order matters: jsBridge must exist before configureWebView builds the user agent from its
	 * version, and bindViews must find webView before configureWebView touches its settings.
	 */
	private void init(Context context) {
		this.context = context;
		jsBridge = new JsBridge(this);
		bindViews();
		configureWebView();
	}

	private void configureWebView() {
		int sdkVersion = CommonUtil.getAndroidSDKVersion();

		WebSettings setting = this.webView.getSettings();
		setting.setBuiltInZoomControls(true);
		// Extends the default user agent with a fixed suffix and the JsBridge version rather than
		// replacing it.
		String userAgent = setting.getUserAgentString() + "/qqdownloader/" + jsBridge.getVersion();
		setting.setUserAgentString(userAgent);
		setting.setJavaScriptEnabled(true);// 使WebView支持JavaScript脚本

		// Settings methods that may not exist on every platform level are looked up and called by
		// reflection, so a missing method only prints a stack trace or is ignored instead of
		// failing setup.
		Class settingsClass = setting.getClass();
		try {
			Method m = settingsClass.getMethod("setPluginsEnabled", new Class[] { Boolean.TYPE });
			if (m != null) {
				m.invoke(setting, true);
			}

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		try {
			Method m = setting.getClass().getMethod("setDomStorageEnabled", new Class[] { boolean.class });
			if (m != null) {
				m.invoke(setting, true);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {

		} catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {

		} catch (InvocationTargetException e) {

		}

		try {
			// Removes any JavaScript interface registered under "searchBoxJavaBridge_"; where
			// removeJavascriptInterface does not exist the lookup throws and is only printed.
			Method method = this.webView.getClass().getMethod("removeJavascriptInterface", new Class[] { String.class });
			if (method != null) {
				method.invoke(this.webView, new Object[] { "searchBoxJavaBridge_" });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		setting.setDatabasePath(FileUtil.getWebViewCacheDir());
		setting.setDatabaseEnabled(true);

		if (this.isDeviceSupported()) {
			setting.setUseWideViewPort(true);
			if (sdkVersion >= Build.VERSION_CODES.ECLAIR_MR1) {
				try {
					Method method = setting.getClass().getMethod("setLoadWithOverviewMode", new Class[] { boolean.class });
					method.invoke(setting, true);
				} catch (Exception e) {
					// ignore
				}
			}

			// On multitouch devices the on-screen zoom buttons are hidden. Below Honeycomb this
			// swaps WebView's private mZoomButtonsController field for one whose controls are
			// GONE; from Honeycomb on it calls setDisplayZoomControls(false).
			if (DeviceUtils.IS_SUPPORT_MULTITOUCH_GESTURE) {
				if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
					try {
						Field field = WebView.class.getDeclaredField("mZoomButtonsController");
						field.setAccessible(true);
						ZoomButtonsController zoomButtonsController = new ZoomButtonsController(this.webView);
						zoomButtonsController.getZoomControls().setVisibility(View.GONE);
						field.set(this.webView, zoomButtonsController);
					} catch (Exception e) {
						// ignore
					}

				} else {
					try {
						WebSettings setting2 = this.webView.getSettings();
						Method method = setting2.getClass().getMethod("setDisplayZoomControls", new Class[] { boolean.class });
						method.invoke(this.webView.getSettings(), false);
					} catch (Exception e) {
						// ignore
					}
				}
			}
		}

		// Both chrome clients feed the same progress bar and setTitle; from Ice Cream Sandwich on,
		// FullscreenChromeClient wraps ChromeCallbackImpl instead.
		if (sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			this.webView.setWebChromeClient(this.chromeClient);
		else {
			this.webView.setWebChromeClient(new FullscreenChromeClient(new ChromeCallbackImpl(this)));
		}

		this.webView.setWebViewClient(new SearchWebViewClient(this));
		this.webView.setDownloadListener(new SearchDownloadListener(this));
	}

	public boolean isLoadingEnabled() {
		return loadingEnabled;
	}

	public void setLoadingEnabled(boolean loadingEnabled) {
		this.loadingEnabled = loadingEnabled;
	}

	public void setUrl(String url) {
		this.url = url;
		XLog.v("SearchWebView", url);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	private boolean isDeviceSupported() {
		String buildModel = android.os.Build.MODEL;
		// Returns false when the model contains the substring or exactly matches an entry in
		// blockedModels.
		return !buildModel.contains("vivo") && !blockedModels.contains(buildModel);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Back is consumed only while the WebView has history; otherwise RelativeLayout's default
		// handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
			this.webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	public void reloadPage() {
		setContentVisible(true);

		progressBar.setProgress(0);

		// new Handler() binds to the calling thread's Looper, so the load runs on a later pass of
		// that loop, after this method has reset visibility and progress.
		new Handler().post(new LoadUrlTask(this));
	}

	/**
	 * SearchWebViewClient turns zoom off when a page starts and back on when it finishes; a null
	 * webView is skipped.
	 */
	final void setZoomSupported(boolean zoomSupported) {
		if (webView != null) {
			WebSettings setting = webView.getSettings();
			setting.setSupportZoom(zoomSupported);
		}
	}
	
	private void bindViews() {
		LayoutInflater.from(context).inflate(R.layout.web_view, this);
		contentView = (RelativeLayout) findViewById(R.id.browser_content_view);
		webView = (WebView) findViewById(R.id.my_webview);
		progressBar = (ProgressBar) findViewById(R.id.loading_view);
		footer = (WebViewFooter) findViewById(R.id.browser_footer_view);
		footer.setVisibility(View.GONE);
		initTitleBar();
		initErrorPage();
	}

	final int getPageTag() {
		return 200706;
	}

	/**
	 * errorType goes straight to NormalErrorPage; SearchWebViewClient passes 3 when the network is
	 * inactive and 2 otherwise.
	 */
	void showError(int errorType) {
		setContentVisible(false);
		errorPage.setErrorType(errorType);
	}

	@Override
	public WebView getWebView() {
		return this.webView;
	}

	@Override
	public void setTitle(String title) {
		// not need to set
	}

	@Override
	public View getContentView() {
		return this.contentView;
	}

	/**
	 * Toggles the title bar, not the progress bar.
	 */
	@Override
	public void setLoadingVisible(boolean visible) {
		if (visible)
			titleView.setVisibility(View.VISIBLE);
		else
			titleView.setVisibility(View.GONE);
	}

	@Override
	public void finish() {
	}

	/**
	 * Does not show errorPage: it hands url to an ACTION_VIEW intent tagged with getPageTag(), and
	 * any failure, such as no matching activity, is only printed.
	 */
	@Override
	public void showErrorPage() {
		try {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
			intent.putExtra("preActivityTagName", getPageTag());
			getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setContentVisible(boolean visible) {
		if (visible) {
			errorPage.setVisibility(View.INVISIBLE);
			webView.setVisibility(View.VISIBLE);
		} else {
			errorPage.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
		}
	}

	private void initErrorPage() {
		this.errorPage = ((NormalErrorPage) findViewById(R.id.error_page_view));
		this.errorPage.setButtonClickListener(new RetryClickListener(this));
	}

	private void initTitleBar() {
		this.titleView = ((SecondNavigationTitleView) findViewById(R.id.browser_header_view));
		titleView.setActivityContext(getActivity());
		titleView.hideSearch();
		titleView.setVisibility(View.GONE);
	}

	/**
	 * Returns AstApp's current base activity, which may differ from the context this view was
	 * built with; initTitleBar uses it too.
	 */
	@Override
	public Activity getActivity() {
		return AstApp.getInstance().getCurrentBaseActivity();
	}

	/**
	 * resume and pause only forward to jsBridge; the WebView itself is not paused here.
	 */
	public void resume() {
		this.jsBridge.onResume();
	}

	public void pause() {
		this.jsBridge.onPause();
	}

}
