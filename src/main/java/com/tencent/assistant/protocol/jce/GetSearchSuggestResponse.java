/*
 * Holds the suggested words as a string list that starts empty, so it is not null unless it is
 * replaced.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GetSearchSuggestResponse extends JceStruct {
    private static final long serialVersionUID = 1L;
    public ArrayList<String> words = new ArrayList<String>();
}
