/*
 * Gives one shared SQLite helper for the download database. The file name, schema version and four
 * table classes are fixed here. get builds the helper on its first call and hands back that same
 * object afterwards.
 */
package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.table.DownloadHelperTable;
import com.tencent.assistant.db.table.DownloadSliceTable;
import com.tencent.assistant.db.table.TaskFilterTable;
import com.tencent.download2.table.DownloadTaskRecord;

public class DownloadDbHelper extends SqliteHelper {

    private static final String DB_NAME = "mobile_ast_download2.db";
    private static final int DB_VERSION = 4;

    private static final String TAG = DownloadDbHelper.class.getSimpleName();

    private final static Class[] TABLES = new Class[] {
            DownloadHelperTable.class, DownloadTaskRecord.class, DownloadSliceTable.class, TaskFilterTable.class
    };

    private static SqliteHelper instance = null;

    public static synchronized SqliteHelper get(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; contexts passed on later calls are ignored.
            instance = new DownloadDbHelper(context, DB_NAME, null, DB_VERSION);
        }
        return instance;
    }

    public DownloadDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name and factory arguments are dropped: the file is always DB_NAME with no cursor
        // factory, while version is passed through.
        super(context, DB_NAME, null, version);
    }

    @Override
    public Class[] getTables() {
        return TABLES;
    }

    @Override
    public int getDBVersion() {
        return DB_VERSION;
    }
}
