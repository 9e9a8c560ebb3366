/*
 * Describes one table to SqliteHelper: its name and create statement, plus optional upgrade
 * statements and an onUpgrade hook that the helper runs after them, both defaulting to no work.
 */
package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table a SqliteHelper creates and upgrades. Implementations need a public no-argument
 * constructor.
 */
public interface TableDef {
    default int getVersion() {
        return 1;
    }

    String getTableName();

    String getCreateSql();

    /** Statements run on an upgrade from oldVersion to newVersion, or null. */
    default String[] getUpgradeSql(int oldVersion, int newVersion) {
        return null;
    }

    default void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {
    }
}
