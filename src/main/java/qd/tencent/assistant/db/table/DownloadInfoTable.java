/*
 * Defines the SQLite table that stores download task records (package name, ticket, start, end and
 * receive times, type) together with the reads and writes made against it. Every operation gets
 * its database from the helper that getDbHelper returns. getCreateSql fixes the column names that
 * cursorToInfo and toContentValues rely on. Records are written in bulk by insertList inside one
 * transaction, read back whole by queryAll, and changed or removed one at a time by id or by
 * download ticket.
 */
package qd.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.db.table.TableDef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qd.tencent.assistant.db.help.ChannelDbHelper;
import qd.tencent.assistant.module.DownloadTaskRecord;

public class DownloadInfoTable
  implements TableDef
{
  /**
   * Deletes every row whose download_ticket equals the argument, which is passed as a bound
   * parameter. Returns true when at least one row was removed; a null ticket returns false without
   * touching the database.
   */
  public boolean deleteByTicket(String paramString)
  {
    if (paramString == null)
      return false;
    return getDbHelper().getWritableDatabase().delete(getTableName(), "download_ticket = ?", new String[] { paramString }) > 0;
  }

  /**
   * Deletes the row with the given primary key and returns false when no row had that id.
   */
  public boolean deleteById(int paramInt)
  {
    return getDbHelper().getWritableDatabase().delete(getTableName(), "id = " + paramInt, null) > 0;
  }

  /**
   * Every read and write in this class goes through the helper returned here.
   */
  public SqliteHelper getDbHelper()
  {
    return ChannelDbHelper.getInstance(AstApp.getInstance());
  }

  @Override
  public String getTableName()
  {
    return "WisiDownloadInfo";
  }

  /**
   * Version 1 has no migration steps: getUpgradeSql returns null and onUpgrade does nothing.
   */
  @Override
  public int getVersion()
  {
    return 1;
  }

  /**
   * Reads every row into a list of records. It returns null, not an empty list, both when the
   * table is empty and when the query throws, so callers must check for null. The finally block
   * closes the cursor on every path.
   */
  public List<DownloadTaskRecord> queryAll()
  {
    SQLiteDatabase localSQLiteDatabase = getDbHelper().getReadableDatabase();
    Cursor localCursor = null;
    try
    {
      localCursor = localSQLiteDatabase.query(getTableName(), null, null, null, null, null, null);
      // moveToFirst is false for an empty table, so control falls through to the null return at
      // the end.
      if ((localCursor != null) && (localCursor.moveToFirst()))
      {
        ArrayList localArrayList = new ArrayList();
        do
        {
          DownloadTaskRecord localDownloadTaskRecord = cursorToInfo(localCursor);
          localArrayList.add(localDownloadTaskRecord);
        }
        while (localCursor.moveToNext());
        return localArrayList;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return null;
  }

  /**
   * Column indexes are looked up by name, so the mapping does not depend on column order. The
   * cursor must include every column from getCreateSql, which queryAll does by requesting all
   * columns.
   */
  private DownloadTaskRecord cursorToInfo(Cursor paramCursor)
  {
    DownloadTaskRecord localDownloadTaskRecord = new DownloadTaskRecord();
    localDownloadTaskRecord.setPackageName(paramCursor.getString(paramCursor.getColumnIndex("package_name")));
    localDownloadTaskRecord.setDownloadTicket(paramCursor.getString(paramCursor.getColumnIndex("download_ticket")));
    localDownloadTaskRecord.setId(paramCursor.getInt(paramCursor.getColumnIndex("id")));
    localDownloadTaskRecord.setStartTime(paramCursor.getLong(paramCursor.getColumnIndex("start_time")));
    localDownloadTaskRecord.setEndTime(paramCursor.getLong(paramCursor.getColumnIndex("end_time")));
    localDownloadTaskRecord.setType(paramCursor.getInt(paramCursor.getColumnIndex("type")));
    localDownloadTaskRecord.setReceiveTime(paramCursor.getLong(paramCursor.getColumnIndex("receive_time")));
    return localDownloadTaskRecord;
  }

  @Override
  public String[] getUpgradeSql(int oldVersion, int newVersion)
  {
    return null;
  }

  @Override
  public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db)
  {
  }

  @Override
  public String getCreateSql()
  {
    // id is AUTOINCREMENT, so toContentValues leaves it out and SQLite assigns it on insert.
    return "create table if not exists " + getTableName() + " ( id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT , download_ticket TEXT, start_time INTEGER, end_time INTEGER, type INTEGER ,receive_time INTEGER)";
  }

  /**
   * Maps a record onto every column except id. Both insert and update use it, so an update
   * rewrites all six data columns, not only the ones that changed.
   */
  private ContentValues toContentValues(DownloadTaskRecord paramDownloadTaskRecord)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("download_ticket", paramDownloadTaskRecord.getDownloadTicket());
    localContentValues.put("package_name", paramDownloadTaskRecord.getPackageName());
    localContentValues.put("start_time", Long.valueOf(paramDownloadTaskRecord.getStartTime()));
    localContentValues.put("end_time", Long.valueOf(paramDownloadTaskRecord.getEndTime()));
    localContentValues.put("type", Integer.valueOf(paramDownloadTaskRecord.getType()));
    localContentValues.put("receive_time", Long.valueOf(paramDownloadTaskRecord.getReceiveTime()));
    return localContentValues;
  }

  public boolean updateInfo(int paramInt, DownloadTaskRecord paramDownloadTaskRecord)
  {
    // Overwrites the row whose id equals paramInt with the record's values; the record's own id is
    // not used because toContentValues omits it. Returns true if a row matched.
    return getDbHelper().getWritableDatabase().update(getTableName(), toContentValues(paramDownloadTaskRecord), "id =  " + paramInt, null) > 0;
  }

  /**
   * Returns false for null or empty input. Otherwise it inserts, in one transaction, each record
   * that has a package name. Records skipped for lacking one still allow a true result. If an
   * exception escapes mid-loop, false is returned and the transaction ends without being marked
   * successful.
   */
  public boolean insertList(List<DownloadTaskRecord> paramList)
  {
    if ((paramList == null) || (paramList.size() == 0))
      return false;
    SQLiteDatabase localSQLiteDatabase = getDbHelper().getWritableDatabase();
    try
    {
      localSQLiteDatabase.beginTransaction();
      Iterator localIterator = paramList.iterator();
      while (localIterator.hasNext())
      {
        DownloadTaskRecord localDownloadTaskRecord = (DownloadTaskRecord)localIterator.next();
        // 没有包名的记录不写入
        if (!TextUtils.isEmpty(localDownloadTaskRecord.getPackageName()))
        {
          ContentValues localContentValues = toContentValues(localDownloadTaskRecord);
          if (localContentValues != null)
            localSQLiteDatabase.insert(getTableName(), null, localContentValues);
        }
      }
      // Success is marked only after the whole loop has run; endTransaction in finally then
      // commits, or rolls back if this line was never reached.
      localSQLiteDatabase.setTransactionSuccessful();
      return true;
    }
    catch (Exception localException)
    {
      return false;
    }
    finally
    {
      if (localSQLiteDatabase != null)
        localSQLiteDatabase.endTransaction();
    }
  }
}
