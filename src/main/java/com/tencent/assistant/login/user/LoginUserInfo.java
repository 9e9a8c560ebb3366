/*
 * Immutable profile pair; both fields are final and hold whatever the constructor was given, null
 * included.
 */
package com.tencent.assistant.login.user;

/**
 * The signed-in user's profile as the store returns it.
 */
public class LoginUserInfo {

    public final String nickName;
    public final String iconUrl;

    public LoginUserInfo(String nickName, String iconUrl) {
        this.nickName = nickName;
        this.iconUrl = iconUrl;
    }
}
