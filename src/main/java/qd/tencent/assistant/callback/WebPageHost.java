/*
 * Contract for a screen hosting a web page: it lets page-side code set the title, toggle loading,
 * show an error page, finish, and reach the WebView, content view and Activity.
 */
package qd.tencent.assistant.callback;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

/**
 * 集成在网页界面中以外提供交互功能
 */

public interface WebPageHost {

    /**
     * 设置title
     */
    public void setTitle(String title);

    public void setLoadingVisible(boolean visible);

    public void finish();

    public WebView getWebView();

    public View getContentView();

    public void showErrorPage();

    public Activity getActivity();
}
