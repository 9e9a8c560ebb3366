/*
 * Forwards a WebView's progress and title events to a WebChromeCallback host and displays
 * page-requested custom views in fullscreen over the host activity. Each title event also strips
 * the "searchBoxJavaBridge_" JavaScript interface by reflection. A non-null customView marks the
 * fullscreen state, which onShowCustomView enters and onHideCustomView leaves, restoring the saved
 * orientation.
 */
package tencent.assistant.shortcut;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.XLog;

import java.lang.reflect.Method;

import app.tencent.assistant.component.WebChromeCallback;

public class FullscreenChromeClient  extends WebChromeClient {
	protected WebChromeCallback host = null;
	protected Activity activity = null;
	
	public FullscreenChromeClient(WebChromeCallback host) {
		this.host = host;
		// The activity is taken from the host once, here, so the host must already have it; every
		// fullscreen step uses this reference.
		activity = host.getActivity();
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		host.onProgressChanged(view, newProgress);
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		host.onReceivedTitle(view, title);
		if (view != null) {
			// 通过反射移除searchBoxJavaBridge_接口
			try {
				Class webViewClass = view.getClass();
				// Any reflection failure is printed and ignored; the title has already reached the
				// host by then.
				Method m = webViewClass.getMethod("removeJavascriptInterface", String.class);
				if (m != null) {
					m.invoke(view, "searchBoxJavaBridge_");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}
	
	private static final FrameLayout.LayoutParams FULL_SCREEN_LAYOUT = new FrameLayout.LayoutParams(-1, -1);/*宽、高充满*/
	private View customView;
	private FrameLayout fullscreenContainer;
	private CustomViewCallback customViewCallback;
	/**
	 * Requested orientation from just before the custom view was shown; onHideCustomView restores
	 * it.
	 */
	private int originalOrientation;
	private FrameLayout savedFrame;

	/**
	 * The request without an orientation keeps the activity's own.
	 */
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		onShowCustomView(view, activity.getRequestedOrientation(), callback);
	}

	@Override
	public void onShowCustomView(View view, int orientationRequest, CustomViewCallback callback) {
		// On older platforms the request is ignored and the callback is never called.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (customView != null) { // 已处于全屏，拒绝新的自定义视图
				callback.onCustomViewHidden();
				return;
			}
			originalOrientation = activity.getRequestedOrientation();
			// The decor view is cast to FrameLayout, and the shared fill-parent params make the
			// holder and the view cover the window.
			FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
			fullscreenContainer = new FullscreenHolder(activity);
			fullscreenContainer.addView(view, FULL_SCREEN_LAYOUT);
			decor.addView(fullscreenContainer, FULL_SCREEN_LAYOUT);
			customView = view;
			setFullscreen(true);
			customViewCallback = callback;
			activity.setRequestedOrientation(orientationRequest);
		}
	}
	
	@Override
	public void onHideCustomView() {
		if (customView == null) {// 不是全屏播放状态
			return;
		}
		setFullscreen(false);// Hide the custom view.
		FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		// State is cleared before the page is notified, so a new show request made from this
		// callback is accepted.
		customViewCallback.onCustomViewHidden();
		activity.setRequestedOrientation(originalOrientation);
	}

	private void setFullscreen(boolean enabled) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int fullscreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		if (enabled) {
			winParams.flags |= fullscreenFlag;
		} else {
			winParams.flags &= ~fullscreenFlag;
			// onHideCustomView calls this before clearing customView, so the custom view's system
			// UI flags are reset to 0.
			if (customView != null) {
				this.clearSystemUiVisibility(customView);
			} else {
				clearSystemUiVisibility(savedFrame);
			}
		}
		win.setAttributes(winParams);
	}

	private void clearSystemUiVisibility(View view) {
		if (CommonUtil.getAndroidSDKVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				// The method is looked up on the view's runtime class, and any failure is ignored.
				Class<?> webViewClass = view.getClass();
				Method m = webViewClass.getMethod("setSystemUiVisibility", int.class);
				m.invoke(view, 0);
			} catch (Exception e) {
				// ignore
			}
		}
	}
	
	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		XLog.w("FullscreenableChromeClient", "lineNumber:" + lineNumber + ", source:" + sourceID + ", msg:" + message);
		super.onConsoleMessage(message, lineNumber, sourceID );
	}	
}
