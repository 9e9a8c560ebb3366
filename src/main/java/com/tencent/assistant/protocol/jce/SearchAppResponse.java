/*
 * Adds a list of QBSearchActionUrl entries, empty by default, to the general app-list response.
 */
package com.tencent.assistant.protocol.jce;

import java.util.ArrayList;

public class SearchAppResponse extends GetAppListResponse {
    private static final long serialVersionUID = 1L;
    public ArrayList<QBSearchActionUrl> webActions = new ArrayList<QBSearchActionUrl>();
}
