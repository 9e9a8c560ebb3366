/*
 * Turns a list of TableDef classes into schema work: onCreate runs each table's create statement,
 * and onUpgrade runs each table's upgrade statements and then its onUpgrade hook. Table objects
 * are built fresh by reflection on every pass, so they hold no state between calls.
 */
package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.assistant.db.table.TableDef;

/**
 * Creates and upgrades the tables getTables names (TableDef classes).
 */
public abstract class SqliteHelper extends SQLiteOpenHelper {

    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public abstract Class[] getTables();

    public abstract int getDBVersion();

    /**
     * Reflection failures, such as a missing public no-argument constructor, become an
     * IllegalStateException, so schema creation stops instead of skipping the table.
     */
    private TableDef table(Class c) {
        try {
            return (TableDef) c.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("table " + c, e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class c : getTables()) {
            db.execSQL(table(c).getCreateSql());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class c : getTables()) {
            TableDef t = table(c);
            String[] sqls = t.getUpgradeSql(oldVersion, newVersion);
            if (sqls != null) {
                for (String sql : sqls) {
                    db.execSQL(sql);
                }
            }
            t.onUpgrade(oldVersion, newVersion, db);
        }
    }
}
