/*
 * Runs single-request engines and background syncs against the local store server and checks what
 * reaches listeners, AppConfig, the database and the managers. It also covers the transport rules.
 * With no active network, a request fails with -800 and nothing is sent. A cancelled request is
 * still sent but never calls back. Listeners record their callbacks, and next() hands each one
 * over as an array.
 */
package com.tencent.assistant.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import app.tencent.assistant.manager.OperatingRecommendManager;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.db.DbHelper;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.user.LoginUserInfo;
import com.tencent.assistant.manager.ConfigListener;
import com.tencent.assistant.manager.ConfigSyncManager;
import com.tencent.assistant.manager.PushMessageManager;
import com.tencent.assistant.model.AppDetailModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.callback.AppDetailCallback;
import com.tencent.assistant.module.callback.AppInfoCallback;
import com.tencent.assistant.module.callback.AuthorAppsListener;
import com.tencent.assistant.module.callback.DiscoverListener;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoRequest;
import com.tencent.assistant.protocol.jce.GetOpRegularInfoResponse;
import com.tencent.assistant.protocol.jce.OpRegularInfo;
import com.tencent.assistant.protocol.jce.OperatingResponseInfo;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.JceUtils;

import java.lang.ref.Reference;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;

import qd.tencent.assistant.engine.ActivityInfoEngine;
import standin.EngineTest;
import tencent.assistant.shortcut.ChannelPrefs;

/** Detail look-ups, the transport's error and cancel rules, and the background syncs against the store stand-in. */
public class SyncEnginesTest extends EngineTest {
    /**
     * A model carrying only an app id and a package name, the two keys the detail look-ups are
     * tried with.
     */
    private static SimpleAppModel app(long id, String pkg) {
        SimpleAppModel m = new SimpleAppModel();
        m.appId = id;
        m.packageName = pkg;
        return m;
    }

    @Test
    public void appDetailIsFoundByIdOrPackageAndNullForUnknownApps() {
        AppDetailEngine e = new AppDetailEngine();
        e.register(listener(AppDetailCallback.class));
        int id = e.requestAppDetail(app(3, null), (byte) 0).requestId;
        Object[] c = next();
        assertArrayEquals(new Object[] {id, 0, "com.standin.app3"}, new Object[] {c[1], c[2], ((AppDetailModel) c[3]).getPackageName()});
        // With id 0, the app is found by its package name.
        e.requestAppDetail(app(0, "com.standin.app5"), (byte) 0);
        assertEquals("com.standin.app5", ((AppDetailModel) next()[3]).getPackageName());
        e.requestAppDetail(app(9999, "com.example.none"), (byte) 0);
        c = next();
        // An unknown app still ends in result 0, but with a null model.
        assertArrayEquals(new Object[] {0, null}, new Object[] {c[2], c[3]});
    }

    @Test
    public void simpleDetailOfAPackage() {
        AppSimpleDetailEngine e = new AppSimpleDetailEngine();
        e.register(listener(AppInfoCallback.class));
        e.requestAppSimpleDetail(app(0, "com.standin.app5"));
        Object[] c = next();
        AppSimpleDetail d = (AppSimpleDetail) c[3];
        // App 5's simple detail carries id 5 and version 105.
        assertArrayEquals(new Object[] {"onGetAppInfoSuccess", 0, 5L, 105}, new Object[] {c[0], c[2], d.appId, d.versionCode});
    }

    @Test
    public void requestWithNetworkDownFailsWithMinus800ToTheListener() {
        // Clearing the active network makes both engines fail before anything is sent.
        shadowOf((ConnectivityManager) AstApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityInfoEngine.getInstance().requestActivityInfo();
        HomeDiscoverEngine e = new HomeDiscoverEngine();
        e.register(listener(DiscoverListener.class));
        int id = e.loadData();
        Object[] c = next();
        assertArrayEquals(new Object[] {id, -800, true, null}, new Object[] {c[1], c[2], c[3], c[4]});
        idle(100);
        // No request from either engine reached the server.
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void cancelledRequestIsDroppedSilently() {
        AuthorAppsEngine e = new AuthorAppsEngine();
        e.register(listener(AuthorAppsListener.class));
        // The first request is cancelled as soon as it is issued, so only author2's callback
        // arrives.
        e.cancel(e.requestAuthorApps("author1"));
        int id = e.requestAuthorApps("author2");
        assertEquals(id, next()[1]);
        // Both requests still reach the server; after a further 200 ms idle, got holds no callback
        // for the cancelled one.
        waitFor(() -> server.received("GetAuthorAppsRequest").size() == 2);
        idle(200);
        assertTrue(got.isEmpty());
    }

    @Test
    public void settingsGoIntoAppConfigAndListenersHearTheChangedKeys() {
        ConfigListener l = listener(ConfigListener.class);
        ConfigSyncManager.getInstance().addListener(l);
        SettingEngine.getInstance().requestSetting();
        Map<?, ?> changed = (Map<?, ?>) next()[1];
        assertEquals(1800, AppConfig.getInstance().getInt("home_page_interval", 0));
        // The changed-keys map carries the new values, and the same setting is also stored in
        // AppConfig.
        assertEquals(1800, changed.get("home_page_interval"));
        assertEquals(600, changed.get("union_update_interval"));
        assertTrue(changed.containsKey("key_webview_config_json"));
        // The stored clock offset is within a minute, so local and server time agree.
        assertTrue(Math.abs(AppConfig.getInstance().getLong("server_time_offset", -1)) < 60000);
        // Keeps l reachable up to this point; otherwise it could be garbage-collected after the
        // addListener call, its last use.
        Reference.reachabilityFence(l);
    }

    @Test
    public void userInfoIsAnnouncedWithMessage1083() {
        UIEventListener l = m -> got.add(new Object[] {m.what, m.obj});
        AstApp.getInstance().getChannelObserver().addUIEventListener(1083, l);
        UserInfoEngine.getInstance().requestUserInfo();
        Object[] c = next();
        // Unregistered after the first message, so no later 1083 message is recorded.
        AstApp.getInstance().getChannelObserver().removeUIEventListener(1083, l);
        assertEquals(1083, c[0]);
        assertTrue(((LoginUserInfo) c[1]).nickName.startsWith("user-"));
    }

    @Test
    public void splashListIsStored() {
        SplashInfoEngine.getInstance().sendFlashRequest();
        waitFor(() -> {
            // Polls row 501 until its duration reads 15; the cursor is closed on every poll.
            try (Cursor q = DbHelper.get(AstApp.getInstance()).getReadableDatabase().rawQuery("SELECT duration FROM splash_info WHERE id = 501", null)) {
                return q.moveToFirst() && q.getInt(0) == 15;
            }
        });
    }

    @Test
    public void changedCategoryVersionMakesCategoryEngineRefresh() {
        CategoryEngine c = CategoryEngine.getInstance();
        server.categoryVersion = c.getCardVersion() + 2;
        // Repeats requestUpdateInfo until it returns a value above 0.
        waitFor(() -> UnionUpdateEngine.getInstance().requestUpdateInfo() > 0);
        waitFor(() -> c.getCardVersion() == server.categoryVersion);
        assertEquals(server.categoryVersion, AppConfig.getInstance().getDataVersion(4));
        // The version change caused exactly one category request, and data version 4 now holds the
        // server's value.
        assertEquals(1, server.received("GetAppCategoryRequest").size());
    }

    @Test
    public void pushWithoutLinkLetsTheOperatingEntryThroughWhenWifiWiseDownloadIsOn() {
        ChannelPrefs.setWifiWiseDownloadSwitch(true);
        PushInfo push = new PushInfo();
        push.id = 1003;
        OperatingResponseInfo op = new OperatingResponseInfo();
        op.operatingId = 2003;
        op.actionUrl = new ActionUrl("tmast://discover", 0);
        GetOpRegularInfoResponse rsp = new GetOpRegularInfoResponse();
        for (JceStruct d : new JceStruct[] {push, op}) {
            OpRegularInfo i = new OpRegularInfo();
            // Type 3 wraps the push and type 4 the operating entry, each serialized to JCE bytes.
            i.type = (byte) (d == push ? 3 : 4);
            i.data = JceUtils.jceObj2Bytes(d);
            rsp.infoList.add(i);
        }
        // Feeds the response straight to the engine's success callback with request id 1, so no
        // network round trip is involved.
        OpRegularPushEngine.getInstance().onRequestSuccessed(1, null, rsp);
        waitFor(() -> OperatingRecommendManager.getInstance().getOperatingIdList().contains(2003L));
    }

    @Test
    public void opRegularPushReachesPushAndOperatingManagersOnce() {
        // Saves the default zone so the finally block can restore it; the new offset, 12 minus the
        // UTC hour, lies between -11 and +12, e.g. UTC 15 gives -03:00.
        TimeZone zone = TimeZone.getDefault();
        // The device clock at noon, inside the push period.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            OpRegularPushEngine.getInstance().sendRequest();
            waitFor(() -> PushMessageManager.getInstance().getPushMessageIdList("key_push_show_time_list").contains(1001L));
            waitFor(() -> OperatingRecommendManager.getInstance().getOperatingIdList().contains(2001L));
            OpRegularPushEngine.getInstance().sendRequest();
            // The second response no longer carries push 1001, which the second request reported
            // as already seen.
            waitFor(() -> OpRegularPushEngine.getInstance().getResponseInfoList((byte) 3).stream().noneMatch(p -> ((PushInfo) p).id == 1001));
            // Index 1 is the second request the server received overall.
            assertTrue(((GetOpRegularInfoRequest) server.requests.get(1).request()).paramList.get(0).idList.contains(1001L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
