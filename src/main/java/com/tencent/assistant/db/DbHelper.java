/*
 * Opens the app-wide SQLite database file as a lazily created singleton and lists the tables its
 * base helper creates and upgrades. clearTable looks the table up in sqlite_master first, so
 * deleting from a cache table that was never created does not raise an error.
 */
package com.tencent.assistant.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.db.table.SplashInfoTable;

/**
 * The app's general database: the splash table, and cache tables their owners create on use.
 */
public class DbHelper extends SqliteHelper {
    private static final int DB_VERSION = 1;
    /**
     * SqliteHelper instantiates each class here by reflection, so each one needs a public
     * no-argument constructor.
     */
    private static final Class[] TABLES = new Class[]{SplashInfoTable.class};
    private static SqliteHelper instance;

    private DbHelper(Context context) {
        super(context, "mobile_ast.db", null, DB_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper; the context of the first
     * call is the one kept.
     */
    public static synchronized SqliteHelper get(Context context) {
        if (instance == null)
            instance = new DbHelper(context);
        return instance;
    }

    @Override
    public Class[] getTables() {
        return TABLES;
    }

    @Override
    public int getDBVersion() {
        return DB_VERSION;
    }

    /** Deletes every row of the table; a table that does not exist is left alone. */
    public static void clearTable(String table) {
        SQLiteDatabase db = get(AstApp.getInstance()).getWritableDatabase();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            if (c.moveToFirst())
                db.delete(table, null, null);
        } finally {
            c.close();
        }
    }
}
