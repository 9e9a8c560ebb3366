/*
 * Holds the signed-in identity kind, open id and QQ number in fields mirrored to AppConfig, read
 * back once when the singleton is made. login() makes a new account, saves it, posts event 1087 on
 * the app's message handler and asks UserInfoEngine for the profile. logout() clears the fields,
 * the profile and the saved values. checkErrorCode records a store error and signs out only on the
 * expired code.
 */
package com.tencent.assistant.login;

import android.os.Bundle;
import android.os.Handler;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.user.LoginUserInfo;
import com.tencent.assistant.module.UserInfoEngine;

import java.util.UUID;

/**
 * The signed-in account (kept in AppConfig) and its profile. Sign-in itself is a stand-in for the
 * QQ / chat-app services: login() signs in at once with a new account of the asked kind, answers
 * event 1087 with that login engine in arg1, and fetches the profile from the store.
 */
public class LoginManager {

    /** Engines pass an HTTP status as its negative: the store answers 401 when the sign-in is no longer valid. */
    static final int ERROR_LOGIN_EXPIRED = -401;

    private static LoginManager instance;
    private static LoginUserInfo userInfo;
    private static int lastErrorCode;

    private AppConst.IdentityType identity;
    private String openId;
    private long qqNumber;

    private LoginManager() {
        AppConfig config = AppConfig.getInstance();
        // The kind is saved as an enum ordinal, so reordering IdentityType's constants would map
        // saved sign-ins to the wrong kind.
        identity = AppConst.IdentityType.values()[config.getInt("login_identity", 0)];
        openId = config.getString("login_open_id", "");
        qqNumber = config.getLong("login_qq_number", 0L);
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public boolean isLogin() {
        return identity != AppConst.IdentityType.NONE;
    }

    public String getOpenId() {
        return openId;
    }

    public long getQQNumber() {
        return qqNumber;
    }

    /** The signed-in QQ number, or "" when signed out. */
    public static String getUin() {
        LoginManager m = getInstance();
        // Example: a QQ number of 123456 gives "123456" while signed in, and "" once identity is
        // NONE.
        return m.isLogin() ? String.valueOf(m.qqNumber) : "";
    }

    public synchronized void login(AppConst.IdentityType type, Bundle extras) {
        openId = UUID.randomUUID().toString().replace("-", "");
        // Masking keeps the low 31 bits of the hash, so the number lies between 10000 and 10000 +
        // 2^31 - 1; a hash of -1 gives 2147493647.
        qqNumber = 10000L + (openId.hashCode() & 0x7fffffffL);
        // Saved before posting 1087, so anything handling that event already sees isLogin() true
        // and the new ids.
        save(type);
        AppConst.LoginEngineType engine = type == AppConst.IdentityType.WX
                ? AppConst.LoginEngineType.ENGINE_WX : AppConst.LoginEngineType.ENGINE_MOBILE_QQ;
        Handler handler = AstApp.getInstance().getMessageHandler();
        // arg1 carries the engine's ordinal; any identity other than WX reports the mobile QQ
        // engine.
        handler.sendMessage(handler.obtainMessage(1087, engine.ordinal(), 0));
        UserInfoEngine.getInstance().requestUserInfo();
    }

    /** Refreshes the profile of a kept sign-in. */
    public void checkLogin() {
        if (isLogin()) {
            UserInfoEngine.getInstance().requestUserInfo();
        }
    }

    public synchronized void logout() {
        openId = "";
        qqNumber = 0L;
        // The static profile is dropped too, so it stays null until setUserInfo is called again.
        userInfo = null;
        save(AppConst.IdentityType.NONE);
    }

    private void save(AppConst.IdentityType type) {
        identity = type;
        AppConfig config = AppConfig.getInstance();
        config.setValue("login_identity", type.ordinal());
        config.setValue("login_open_id", openId);
        config.setValue("login_qq_number", qqNumber);
    }

    public static void setUserInfo(LoginUserInfo info) {
        userInfo = info;
    }

    public static void setErrorCode(int errorCode) {
        lastErrorCode = errorCode;
    }

    /** Signs out when the store says the sign-in expired. */
    public static void checkErrorCode(int errorCode) {
        // Any code is kept as the last error, whatever its value.
        setErrorCode(errorCode);
        if (errorCode == ERROR_LOGIN_EXPIRED) {
            getInstance().logout();
        }
    }
}
