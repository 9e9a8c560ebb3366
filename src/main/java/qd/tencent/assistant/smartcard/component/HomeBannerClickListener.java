/*
 * Routes a tap on a home banner picture to its url through LinkRouter, reusing the bundle given at
 * construction. The slot id comes from the banner by the picture's index, and the extra parameters
 * carry the recommend id, a fixed ad type and the picture url.
 */
package qd.tencent.assistant.smartcard.component;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a home banner picture's link and reports the tap as an ad click.
 */
class HomeBannerClickListener extends OnTMAClickListener {
    final HomePageBannerItem banner;
    final Bundle bundle;
    final String recommendId;
    final String url;
    final int index;
    final String picUrl;

    HomeBannerClickListener(HomePageBannerItem banner, Bundle bundle, String recommendId, String url, int index, String picUrl) {
        this.banner = banner;
        this.bundle = bundle;
        this.recommendId = recommendId;
        this.url = url;
        this.index = index;
        this.picUrl = picUrl;
    }

    @Override
    public void onTMAClick(View v) {
        if (banner.getContext() instanceof BaseActivity) {
            // The shared bundle is changed on every tap; each tap writes the same key again, and
            // the int page id is stored as a boxed Integer.
            bundle.putSerializable("preActivityTagName", ((BaseActivity) banner.getContext()).getActivityPageId());
        }
        LinkRouter.open(banner.getContext(), url, bundle);
    }

    @Override
    public String getSlotId() {
        return banner.getSlotId(index);
    }

    @Override
    public Map getExtraParams() {
        Map params = new HashMap();
        params.put("tma_adv_id", recommendId);
        // The ad type is always "2" for these pictures.
        params.put("tma_adv_type", "2");
        params.put("tma_st_other_extradata", picUrl);
        return params;
    }
}
