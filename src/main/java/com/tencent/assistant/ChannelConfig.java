/*
 * Static channel-specific values read by Global. init does nothing, the flavor is empty, the QUA
 * value comes from ChannelInfoProxy, and the market name comes from a string resource.
 */
package com.tencent.assistant;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza.R;

import qd.tencent.market.manager.ChannelInfoProxy;

public class ChannelConfig {

    protected static void init() {
    }

    protected static final String getChannelFlavor() {
        return "";
    }

    protected static final String getQua() {
        return ChannelInfoProxy.getInstance().getQua();
    }

    protected static final String getMarketName() {
        return AstApp.getInstance().getString(R.string.channel_market_name);
    }
}
