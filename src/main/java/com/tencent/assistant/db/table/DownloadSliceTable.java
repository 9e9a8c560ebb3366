package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * Byte ranges of segmented downloads. The engine downloads each file in one piece, so the table
 * stays empty.
 */
public class DownloadSliceTable implements TableDef {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getTableName() {
        return "download_slice";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS download_slice (_id INTEGER PRIMARY KEY AUTOINCREMENT, mode INTEGER,"
                + " task_key TEXT, slice_index INTEGER, start_pos INTEGER, end_pos INTEGER, current_pos INTEGER);";
    }

    @Override
    public String[] getUpgradeSql(int oldVersion, int newVersion) {
        return null;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }
}
