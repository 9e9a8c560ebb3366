/*
 * Persists download tasks as Java-serialized DownloadInfo blobs in the download database, one row
 * per title. Saving clones the task without its app model and refreshes the recorded file
 * modification time. Loading deserializes the rows in _id order. Table operations reach the
 * database through DownloadDbHelper with the context passed to the constructor.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.helper.DownloadDbHelper;
import com.tencent.assistant.download.DownloadInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Download tasks (DownloadInfo, stored serialized) keyed by title.
 */
public class DownloadHelperTable implements TableDef {
    private static final String TABLE = "download_info";
    private Context context;

    /** The instance the database helper creates the table with. */
    public DownloadHelperTable() {
    }

    public DownloadHelperTable(Context context) {
        this.context = context;
    }

    @Override
    public String getTableName() {
        return TABLE;
    }

    @Override
    public String getCreateSql() {
        // The UNIQUE title lets saveDownloadInfo replace an existing task row instead of adding a
        // second one.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE, data BLOB);";
    }

    private SQLiteDatabase db() {
        return DownloadDbHelper.get(context).getWritableDatabase();
    }

    /** Rows that no longer deserialize are skipped. */
    public ArrayList<DownloadInfo> loadAll() {
        ArrayList<DownloadInfo> list = new ArrayList<DownloadInfo>();
        // Ordered by _id, so tasks come back in insertion order. A replace deletes the old row and
        // inserts a new one, which moves that task to the end.
        Cursor c = db().query(TABLE, new String[] { "data" }, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                try {
                    list.add((DownloadInfo) new ObjectInputStream(new ByteArrayInputStream(c.getBlob(0))).readObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Inserts or replaces the task by title. The file's modification time is stored with it, so a
     * partial file changed behind the task's back is recognised on the next start.
     */
    public synchronized boolean saveDownloadInfo(DownloadInfo info) {
        if (info == null || info.title == null) {
            return false;
        }
        // The clone, without its app model, is what gets serialized, so the caller's object keeps
        // its model and the stored blob does not carry it.
        DownloadInfo copy = info.cloneInfo();
        copy.setAppModel(null);
        String fileName = info.resolveFileName();
        if (info.progress != null && fileName != null && new File(fileName).exists()) {
            // Both the caller's progress and the copy get the file's current lastModified, so the
            // in-memory task and the stored row agree.
            copy.progress.modifiedTime = info.progress.modifiedTime = new File(fileName).lastModified();
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(copy);
            out.close();
            ContentValues values = new ContentValues();
            values.put("title", info.title);
            values.put("data", bytes.toByteArray());
            // insertWithOnConflict returns -1 on failure, and serialization errors land in the
            // catch; both cases report false.
            return db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean delete(String title) {
        // False for a null title, or when no row had this title.
        return title != null && db().delete(TABLE, "title = ?", new String[] { title }) > 0;
    }

    public int count() {
        return (int) DatabaseUtils.queryNumEntries(db(), TABLE);
    }
}
