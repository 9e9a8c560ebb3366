package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table a SqliteHelper creates and upgrades. Implementations need a public no-argument
 * constructor.
 */
public interface TableDef {
    int getVersion();

    String getTableName();

    String getCreateSql();

    /** Statements run on an upgrade from oldVersion to newVersion, or null. */
    String[] getUpgradeSql(int oldVersion, int newVersion);

    void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db);
}
