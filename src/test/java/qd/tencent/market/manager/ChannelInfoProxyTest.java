/*
 * Checks the values the default channel reports for the app's own package and that its qua heads
 * the qua sent with a settings request.
 */
package qd.tencent.market.manager;

import static org.junit.Assert.*;

import com.tencent.assistant.module.SettingEngine;

import org.junit.Test;

import standin.StoreTest;

public class ChannelInfoProxyTest extends StoreTest {
    @Test
    public void ownPackageGetsTheDefaultChannelWhoseQuaHeadsEveryRequest() {
        ChannelInfoProxy channel = ChannelInfoProxy.getInstance();
        assertEquals(IBaseChannelInfo.ChannelVersion.QQPLAZA, channel.getVersion());
        assertEquals("QDNZ_QQPLAZA", channel.getQua());
        assertTrue(channel.supportsSelfUpdate());
        assertFalse(channel.supportsAutoInstall() || channel.isSpecialChannel());
        assertEquals(1800, channel.getCacheExpireInterval());
        SettingEngine.getInstance().requestSetting();
        waitFor(() -> !server.received("GetSettingRequest").isEmpty());
        // The qua of the first settings request must start with the channel qua plus an underscore
        // and contain "/1000&"; the message shows the actual value if it fails.
        String qua = server.received("GetSettingRequest").get(0).qua();
        assertTrue(qua, qua.startsWith("QDNZ_QQPLAZA_") && qua.contains("/1000&"));
    }
}
