/*
 * Extends the general app-list response with a list of MiniGame.GameAdInfo entries, which starts
 * empty rather than null.
 */
package com.tencent.assistant.protocol.jce;

import com.tencent.assistant.activity.protocol.jce.MiniGame;

import java.util.ArrayList;

/** The game channel's page of apps, with the game tab's banner ads. */
public class GetGameChannelResponse extends GetAppListResponse {
    private static final long serialVersionUID = 1L;
    public ArrayList<MiniGame.GameAdInfo> adList = new ArrayList<MiniGame.GameAdInfo>();
}
