/*
 * Gives a single SqliteHelper for the "qd_channel.db" database at version 5, made up of four table
 * classes. getInstance creates it lazily under the class lock, and the overrides report the table
 * list and version to the base SqliteHelper.
 */
package qd.tencent.assistant.db.help;

import android.content.Context;

import com.tencent.assistant.db.helper.SqliteHelper;

import qd.tencent.assistant.db.table.DownloadInfoTable;
import qd.tencent.assistant.db.table.OperatingInfosTable;
import qd.tencent.assistant.db.table.SmartRecommendInfosTable;
import qd.tencent.assistant.db.table.UpdateNumTable;

/**
 * The channel database: wise downloads, operating and recommend popups, the update count.
 */
public class ChannelDbHelper extends SqliteHelper {
    /**
     * Passed both to the base constructor and by getDBVersion, so one change keeps the two equal.
     */
    private static final int DB_VERSION = 5;
    private static final Class[] TABLES = new Class[] {
            DownloadInfoTable.class, OperatingInfosTable.class, SmartRecommendInfosTable.class, UpdateNumTable.class
    };
    /**
     * The first caller's context builds the helper; contexts passed later are ignored.
     */
    private static SqliteHelper instance;

    public static synchronized SqliteHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelDbHelper(context);
        }
        return instance;
    }

    private ChannelDbHelper(Context context) {
        super(context, "qd_channel.db", null, DB_VERSION);
    }

    @Override
    public Class[] getTables() {
        return TABLES;
    }

    @Override
    public int getDBVersion() {
        return DB_VERSION;
    }
}
