/*
 * Shows the promotion entry that OperatingRecommendManager picks, with its title, text, banner and
 * one button. Tapping the content or the button reaches startOperation through two listener
 * classes, which report the click with buildParams; cancel only closes the screen. When no entry
 * is picked, the activity finishes before any view is set up, so info is never read while null.
 */
package app.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.android.qqplaza.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.txscrollview.TXImageView;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.protocol.jce.OperatingResponseInfo;

import java.util.HashMap;
import java.util.Map;

import app.tencent.assistant.manager.OperatingRecommendManager;

/**
 * Promotion pop layer (popup mode 1): shows today's operating entry; either button opens its link.
 */
public class OperatingActivity extends BaseActivity {
    View loadingView;
    private OperatingResponseInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = OperatingRecommendManager.getInstance().pickOperating();
        if (info == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_operating);
        loadingView = findViewById(R.id.loading_view);
        ((TextView) findViewById(R.id.title)).setText(info.getTitle());
        ((TextView) findViewById(R.id.description)).setText(info.getDesc());
        ((TXImageView) findViewById(R.id.pic)).updateImageView(info.getBannerUrl(), -1, TXImageView.TXImageViewType.NETWORK_IMAGE_ICON);
        TextView button = (TextView) findViewById(R.id.submit);
        button.setText(info.getButtonText());
        findViewById(R.id.content).setOnClickListener(new OperatingContentClickListener(this));
        button.setOnClickListener(new OperatingButtonClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The entry's id, as a string, is the click report's extra data.
     */
    Map buildParams() {
        Map params = new HashMap();
        params.put("tma_st_extradata", String.valueOf(info.getOperatingId()));
        return params;
    }

    /**
     * The loading view is shown first. The action URL is opened only when one is present, and then
     * OperatingFinishRunnable is posted so it runs on the UI thread after this click has been
     * handled.
     */
    void startOperation() {
        loadingView.setVisibility(View.VISIBLE);
        if (info.getActionUrl() != null) {
            Bundle bundle = new Bundle();
            // This page's id is passed to the opened link under preActivityTagName, as the page
            // that led there.
            bundle.putInt("preActivityTagName", getActivityPageId());
            LinkRouter.open(this, info.getActionUrl().getUrl(), bundle);
        }
        loadingView.post(new OperatingFinishRunnable(this));
    }
}
