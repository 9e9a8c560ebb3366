/*
 * Persists TaskFilter records in the download database, and getAll returns them in insertion
 * order. Rows are added with a plain insert, so one tag may appear in several rows, and
 * deleteByTag removes all of them at once.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.DownloadDbHelper;
import com.tencent.assistant.download.TaskFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored task filters; tags match ignoring case.
 */
public class TaskFilterTable implements TableDef {
    private static final String TABLE = "task_filter";

    @Override
    public String getTableName() {
        return TABLE;
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, tag TEXT,"
                + " package_name TEXT, version_code INTEGER, version_type INTEGER);";
    }

    private SQLiteDatabase db() {
        return DownloadDbHelper.get(AstApp.getInstance()).getWritableDatabase();
    }

    public List<TaskFilter> getAll() {
        List<TaskFilter> list = new ArrayList<TaskFilter>();
        // The column order here fixes the indexes 0 to 3 that the TaskFilter constructor call
        // below reads.
        Cursor c = db().query(TABLE, new String[] { "tag", "package_name", "version_code", "version_type" }, null,
                null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                list.add(new TaskFilter(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public boolean insert(TaskFilter filter) {
        ContentValues values = new ContentValues();
        values.put("tag", filter.tag);
        values.put("package_name", filter.packageName);
        values.put("version_code", filter.versionCode);
        values.put("version_type", filter.versionType);
        // No unique key exists, so a repeated insert adds a duplicate row; -1 from insert means
        // the write failed.
        return db().insert(TABLE, null, values) != -1;
    }

    public int deleteByTag(String tag) {
        // COLLATE NOCASE on the comparison means a tag of ABC also deletes rows stored as abc; the
        // number of removed rows is returned.
        return db().delete(TABLE, "tag = ? COLLATE NOCASE", new String[] { tag });
    }
}
