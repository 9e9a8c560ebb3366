/*
 * JCE structures for mini-game data. GameAdInfo carries one ad's status, image URL, package path,
 * page id and ad type as public fields with plain getters. Its string fields start non-null, so a
 * fresh instance never returns null from those getters.
 */
package com.tencent.assistant.activity.protocol.jce;

import com.qq.taf.jce.JceStruct;

public class MiniGame extends JceStruct {
    private static final long serialVersionUID = 1L;

    public static class GameAdInfo extends JceStruct {
        private static final long serialVersionUID = 1L;
        public int status;
        public String imageUrl = "";
        public String packagePath = "";
        public String pageId = "";
        public int adType;

        public int getStatus() { return status; }
        public String getImageUrl() { return imageUrl; }
        public String getPackagePath() { return packagePath; }
        public String getPageId() { return pageId; }
        public int getAdType() { return adType; }
    }
}
