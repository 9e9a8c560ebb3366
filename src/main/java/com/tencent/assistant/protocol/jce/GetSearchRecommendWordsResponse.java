/*
 * Carries a version number and a list of AppHotWord entries; both getters return the stored
 * values, and the list comes back as the list itself, not a copy.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetSearchRecommendWordsResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public long version;
    public ArrayList<AppHotWord> words = new ArrayList<AppHotWord>();

    public long getVersion() { return version; }
    public ArrayList<AppHotWord> getWords() { return words; }
}
