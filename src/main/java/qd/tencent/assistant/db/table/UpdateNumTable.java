/*
 * Keeps one stored count in its own SQLite table, reached through ChannelDbHelper.
 * setUpdateAppCount works as an upsert: it inserts the first row while the table is empty and
 * afterwards overwrites the count, so the table holds a single value.
 */
package qd.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.db.table.TableDef;

import qd.tencent.assistant.db.help.ChannelDbHelper;

public final class UpdateNumTable
  implements TableDef
{
  @Override
  public int getVersion()
  {
    return 0;
  }

  @Override
  public String getTableName()
  {
    return "update_num_table";
  }

  @Override
  public String getCreateSql()
  {
    // row_id is never written by this class; only update_app_count is set.
    return "CREATE TABLE if not exists " + getTableName() + " (" + "row_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "update_app_count" + " int );";
  }

  public SqliteHelper getDbHelper()
  {
    return ChannelDbHelper.getInstance(AstApp.getInstance());
  }

  @Override
  public String[] getUpgradeSql(int oldVersion, int newVersion)
  {
    // Only the step from version 1 to 2 returns a statement, the same create statement; any other
    // pair of versions returns null.
    if ((newVersion == 2) && (oldVersion == 1))
      return new String[] { getCreateSql() };
    return null;
  }

  @Override
  public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db)
  {
  }

  /**
   * Counts the existing rows first, then inserts or updates. Returns true if a row was inserted or
   * at least one was updated, and false on any exception.
   */
  public boolean setUpdateAppCount(int paramInt)
  {
    SQLiteDatabase localSQLiteDatabase = getDbHelper().getWritableDatabase();
    try
    {
      Cursor localCursor = localSQLiteDatabase.query(getTableName(), new String[] { "update_app_count" }, null, null, null, null, null);
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("update_app_count", Integer.valueOf(paramInt));
      int count = localCursor.getCount();
      localCursor.close();
      // 表中还没有记录时插入，否则更新
      if (count == 0)
        return localSQLiteDatabase.insert(getTableName(), null, localContentValues) > 0L;
      // A null where clause updates all rows, so if there were ever several rows, each would get
      // the same count.
      return localSQLiteDatabase.update(getTableName(), localContentValues, null, null) > 0;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return false;
    }
  }
}
