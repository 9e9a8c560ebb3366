/*
 * Routes a tap on a game banner to packagePath through LinkRouter, with the pageId in the bundle.
 * The slot id and extra parameters describe the click for the report.
 */
package qd.tencent.assistant.smartcard.component;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;
import com.tencent.assistant.link.LinkRouter;
import com.tencent.assistant.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a game banner's target (packagePath, at page pageId) and reports the ad click.
 */
class GameBannerClickListener extends OnTMAClickListener {
    final GamePageBannerItem banner;
    final int slot;
    final int adType;
    final String packagePath;
    final String pageId;

    GameBannerClickListener(GamePageBannerItem banner, int slot, int adType, String packagePath, String pageId) {
        this.banner = banner;
        this.slot = slot;
        this.adType = adType;
        this.packagePath = packagePath;
        this.pageId = pageId;
    }

    @Override
    public void onTMAClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("pageId", pageId);
        LinkRouter.open(banner.getContext(), packagePath, bundle);
    }

    @Override
    public String getSlotId() {
        // The slot id is the "03_" prefix followed by whatever TextUtil.parseSlotId makes of the
        // slot number.
        return "03_" + TextUtil.parseSlotId(slot);
    }

    @Override
    public Map getExtraParams() {
        Map params = new HashMap();
        // The ad type goes as text, and the pageId goes again as extra data.
        params.put("tma_adv_type", String.valueOf(adType));
        params.put("tma_st_extradata", pageId);
        return params;
    }
}
