/*
 * Stores one row per download task in the download_task table, so that a new DownloadTask for a
 * known (mode, key) can recover its save path, file name and total length. DownloadTask calls load
 * from its constructor and save while transferring, and clearFiles calls delete. Every method is
 * static and synchronized on the class, so database access from different tasks never overlaps.
 */
package com.tencent.download2.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.DownloadDbHelper;
import com.tencent.assistant.db.table.TableDef;
import com.tencent.download2.DownloadTask;

/**
 * The engine's stored state of each task, keyed by (mode, key): where the file goes and how long
 * it is. The received length is the partial file's
 * own length.
 */
public class DownloadTaskRecord implements TableDef {
    private static final String TABLE = "download_task";
    private static final String WHERE = "mode = ? AND task_key = ?";

    @Override
    public String getTableName() {
        return TABLE;
    }

    @Override
    public String getCreateSql() {
        // UNIQUE(mode, task_key) is what makes save an upsert: a second row for the same pair
        // replaces the first.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, mode INTEGER,"
                + " task_key TEXT, save_path TEXT, file_name TEXT, total_length INTEGER,"
                + " UNIQUE(mode, task_key));";
    }

    private static SQLiteDatabase db() {
        return DownloadDbHelper.get(AstApp.getInstance()).getWritableDatabase();
    }

    private static String[] args(int mode, String key) {
        // Selection arguments are strings, so the mode is passed as text and compared to the
        // INTEGER column by SQLite.
        return new String[] { String.valueOf(mode), key };
    }

    public static synchronized void load(DownloadTask task) {
        Cursor c = db().query(TABLE, new String[] { "save_path", "file_name", "total_length" }, WHERE,
                args(task.mode, task.key), null, null, null);
        try {
            // With no row, the task's fields are left as they were.
            if (c.moveToFirst()) {
                task.savePath = c.getString(0);
                task.fileName = c.getString(1);
                task.totalLength = c.getLong(2);
            }
        } finally {
            c.close();
        }
    }

    public static synchronized void save(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("mode", task.mode);
        values.put("task_key", task.key);
        values.put("save_path", task.savePath);
        values.put("file_name", task.fileName);
        values.put("total_length", task.totalLength);
        // CONFLICT_REPLACE deletes the old row and inserts a new one, so _id changes on every
        // save.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static synchronized boolean delete(int mode, String key) {
        // True only when a row existed and was removed.
        return db().delete(TABLE, WHERE, args(mode, key)) > 0;
    }
}
