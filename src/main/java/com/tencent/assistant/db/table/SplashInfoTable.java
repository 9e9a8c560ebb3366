/*
 * Stores splash entries in the general database through DbHelper, replacing any row with the same
 * id, and prunes expired entries. Every operation opens the writable database from the application
 * instance, so callers pass no context.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.DbHelper;
import com.tencent.assistant.model.SplashInfoModel;

/**
 * The start-screen pictures the server sent, one row per id; times are in seconds.
 */
public class SplashInfoTable implements TableDef {

    @Override
    public String getTableName() {
        return "splash_info";
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE if not exists splash_info (id INTEGER PRIMARY KEY, begin_time INTEGER, end_time INTEGER,"
                + " duration INTEGER, action_url TEXT, type INTEGER);";
    }

    /** Inserts the entry, or replaces the one with its id. */
    public void save(SplashInfoModel model) {
        ContentValues values = new ContentValues();
        values.put("id", model.id);
        values.put("begin_time", model.beginTime);
        values.put("end_time", model.endTime);
        values.put("duration", model.duration);
        values.put("action_url", model.actionUrl);
        values.put("type", model.type);
        // The id primary key makes this an upsert; the row id the call returns is discarded.
        db().insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes the entries whose end time has passed. */
    public int deleteOutOfDate() {
        // end_time is compared with the current time in whole seconds. For example, a current time
        // of 12,345 ms gives a cutoff of 12, so an entry with end_time 12 stays and one with 11 is
        // deleted.
        return db().delete(getTableName(), "end_time < ?", new String[] {String.valueOf(System.currentTimeMillis() / 1000)});
    }

    private SQLiteDatabase db() {
        return DbHelper.get(AstApp.getInstance()).getWritableDatabase();
    }
}
