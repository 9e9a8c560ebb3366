package com.tencent.assistant.db.table;

import android.content.Context;

/**
 * The download task store as DownloadProxy uses it.
 */
public class DownloadDbHelper extends DownloadHelperTable {
    public DownloadDbHelper(Context context) {
        this.context = context;
    }
}
