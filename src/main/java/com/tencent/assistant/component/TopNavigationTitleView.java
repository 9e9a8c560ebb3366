/*
 * Gives one shared manager that writes the search bar's default word into the app config.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.AppConfig;

/**
 * Title bar of the tab screens; its search bar words come from the channel settings.
 */
public class TopNavigationTitleView {
    public static class SearchBarHotWordManager {
        /**
         * Created when the class loads, so getInstance never returns null.
         */
        private static final SearchBarHotWordManager INSTANCE = new SearchBarHotWordManager();

        public static SearchBarHotWordManager getInstance() {
            return INSTANCE;
        }

        /** The word searched when the search box is left empty (ChannelPrefs.getSearchKeyWord). */
        public void setDefaultSearchWord(String word) {
            // The word is passed on unchecked, under the key search_key_word.
            AppConfig.getInstance().setValue("search_key_word", word);
        }
    }
}
