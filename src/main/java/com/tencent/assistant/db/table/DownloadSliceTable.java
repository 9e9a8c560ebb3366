/*
 * Declares the schema of the slice table so the download database helper can create it; each row
 * would tie a byte range and a current position to a task_key, and no code here reads or writes
 * rows.
 */
package com.tencent.assistant.db.table;

/**
 * Byte ranges of segmented downloads. The engine downloads each file in one piece, so the table
 * stays empty.
 */
public class DownloadSliceTable implements TableDef {
    @Override
    public String getTableName() {
        return "download_slice";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS download_slice (_id INTEGER PRIMARY KEY AUTOINCREMENT, mode INTEGER,"
                + " task_key TEXT, slice_index INTEGER, start_pos INTEGER, end_pos INTEGER, current_pos INTEGER);";
    }
}
