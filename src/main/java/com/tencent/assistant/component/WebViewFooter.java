/*
 * Builds three equal-width buttons that forward clicks to one replaceable listener, chosen by an
 * action code fixed when each button is made. Back and forward start disabled until the host
 * reports the browser's history through setNavigationEnabled; refresh is never disabled here.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.android.qqplaza.R;

/**
 * Browser footer with back, forward and refresh buttons.
 */
public class WebViewFooter extends LinearLayout {
    public interface IWebViewFooterListener {
        void onBack();

        void onForward();

        void onRefresh();
    }

    private IWebViewFooterListener listener;
    private final Button backButton;
    private final Button forwardButton;

    public WebViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton = addButton(R.string.footer_back, 0);
        forwardButton = addButton(R.string.footer_forward, 1);
        addButton(R.string.footer_refresh, 2);
        setNavigationEnabled(false, false);
    }

    private Button addButton(int textRes, final int action) {
        Button button = new Button(getContext());
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting or replacing it later takes
                // effect at once; with none set, clicks do nothing.
                if (listener == null) {
                    return;
                }
                if (action == 0) {
                    listener.onBack();
                } else if (action == 1) {
                    listener.onForward();
                } else {
                    listener.onRefresh();
                }
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void setWebViewFooterListener(IWebViewFooterListener listener) {
        this.listener = listener;
    }

    /**
     * Only back and forward change.
     */
    public void setNavigationEnabled(boolean canGoBack, boolean canGoForward) {
        backButton.setEnabled(canGoBack);
        forwardButton.setEnabled(canGoForward);
    }
}
