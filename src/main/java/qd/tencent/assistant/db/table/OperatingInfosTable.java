/*
 * Stores operating entries in an SQLite table reached through the shared channel database helper.
 * insert adds a row marked unshown, and update rewrites the row with the same operating_id and
 * marks it shown. query returns up to 20 entries, either only unshown rows or all rows, newest
 * received first. Entries go through ContentValues on the way in and readInfo on the way out, and
 * the action URL travels as a serialized blob. insert and update hold this object's lock; query
 * and deleteAll do not.
 */
package qd.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.TableDef;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.protocol.jce.ActionUrl;
import com.tencent.assistant.protocol.jce.OperatingResponseInfo;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.db.help.ChannelDbHelper;

/**
 * 分发频道运营应用分页实体类
 */
public class OperatingInfosTable implements TableDef {

	/**
	 * Maps the cursor's current row to an entry; query selects all columns, so every column index
	 * here resolves. row_id and isShown are not read.
	 */
	private OperatingResponseInfo readInfo(Cursor cursor) {
		OperatingResponseInfo operatingOrg = new OperatingResponseInfo();
		operatingOrg.setOperatingId(cursor.getLong(cursor.getColumnIndex("operating_id")));
		operatingOrg.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		operatingOrg.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
		operatingOrg.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
		operatingOrg.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
		operatingOrg.setButtonText(cursor.getString(cursor.getColumnIndex("buttonText")));
		operatingOrg.setBannerUrl(cursor.getString(cursor.getColumnIndex("bannerUrl")));
		operatingOrg.setReceiveTime(cursor.getLong(cursor.getColumnIndex("receiveTime")));
		// The blob written by insert or update is decoded back into an ActionUrl.
		operatingOrg.setActionUrl(JceUtils.bytes2JceObj(cursor.getBlob(cursor.getColumnIndex("actionUrl")), ActionUrl.class));
		return operatingOrg;
	}
	/**
	 * 插入一条运营实体信息
	 * @param operatingOrg	运营实体信息
	 */
	public synchronized boolean insert(OperatingResponseInfo operatingOrg) {
		boolean isSuccess = true;
		ContentValues values = new ContentValues();
		values.put("operating_id", operatingOrg.getOperatingId());
		values.put("title", operatingOrg.getTitle());
		values.put("desc", operatingOrg.getDesc());
		values.put("startTime", operatingOrg.getStartTime());
		values.put("endTime", operatingOrg.getEndTime());
		values.put("buttonText", operatingOrg.getButtonText());
		values.put("bannerUrl", operatingOrg.getBannerUrl());
		values.put("receiveTime", operatingOrg.getReceiveTime());
		values.put("actionUrl", JceUtils.jceObj2Bytes(operatingOrg.getActionUrl()));
		// New rows start unshown, so the first-page query picks them up.
		values.put("isShown", "false");
		SQLiteDatabase db = getDbHelper().getWritableDatabase();
		try {
			// SQLiteDatabase.insert returns -1 on failure, for example when a duplicate
			// operating_id hits the UNIQUE constraint, and that becomes false here.
			isSuccess = db.insert(getTableName(), null, values) > 0 ? true :false ;
		} catch (Exception e) {
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 更新运营应用信息
	 * @param operatingOrg	运营实体信息
	 */
	public synchronized boolean update(OperatingResponseInfo operatingOrg) {
		boolean isSuccess = true;
		ContentValues values = new ContentValues();
		values.put("operating_id", operatingOrg.getOperatingId());
		values.put("title", operatingOrg.getTitle());
		values.put("desc", operatingOrg.getDesc());
		values.put("startTime", operatingOrg.getStartTime());
		values.put("endTime", operatingOrg.getEndTime());
		values.put("buttonText", operatingOrg.getButtonText());
		values.put("bannerUrl", operatingOrg.getBannerUrl());
		values.put("receiveTime", operatingOrg.getReceiveTime());
		values.put("actionUrl", JceUtils.jceObj2Bytes(operatingOrg.getActionUrl()));
		// Rewrites the whole record and flips isShown to "true", so it drops out of the first-page
		// query.
		values.put("isShown", "true");
		SQLiteDatabase db = getDbHelper().getWritableDatabase();
		try {
			// operating_id is UNIQUE, so at most one row matches; false when no row has this id.
			isSuccess = db.update(getTableName(), values, "operating_id=?", new String[]{String.valueOf(operatingOrg.getOperatingId())}) > 0 ? true : false ;
		} catch (Exception e) {
			XLog.e("OperatingInfosTable", "Exception : ", e);
			isSuccess = false;
		}
		return isSuccess;
	}
	/**
	 * 查询运营信息，isFirstPage为true时只查未展示的，否则查全部，按照收到时间降序排列，再按照开始时间降序排列，最多20条。
	 */
	public List<OperatingResponseInfo> query(boolean isFirstPage) {
		Cursor cursor = null;
		List<OperatingResponseInfo> infos = new ArrayList<OperatingResponseInfo>();
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		try {
			//按照收到时间降序排列,再按照开始时间降序排列
			if(isFirstPage){
				// isShown is stored as text, so the filter compares against the string "false".
				// Ties on receiveTime and startTime fall back to ascending operating_id, and the
				// list is capped at 20 rows.
				cursor = db.query(getTableName(), null, "isShown = ?", new String[]{"false"}, null, null, "receiveTime desc,startTime desc,operating_id", "20");
			}else{
				// Other pages take all rows, shown or not, in the same order with the same cap, so
				// unshown rows can appear here as well.
				cursor = db.query(getTableName(), null, null , null, null, null, "receiveTime desc,startTime desc,operating_id", "20");
			}
			// An empty result gives an empty list, never null; an exception mid-read is logged and
			// the rows read so far are returned.
			if(cursor != null && cursor.moveToFirst()){
				do {
					infos.add(readInfo(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			XLog.e("OperatingInfosTable", "Exception : ", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return infos;
	}

	/**
	 * 清空表中所有记录
	 */
	public int deleteAll() {
		int delNum = 0;
		SQLiteDatabase db = getDbHelper().getWritableDatabase();
		try {
			// A null where clause deletes every row and returns the count; 0 on error.
			delNum  = db.delete(getTableName(), null, null);
		} catch (Exception e) {
			XLog.e("OperatingInfosTable", "Exception : ", e);
		}
		return delNum;
	}

	@Override
	public int getVersion(){
		return 1;
	}

	@Override
	public String getTableName() {
		return "operating_infos";
	}

	/**
	 *  普通字段：
	 *  operating_id:活动id,唯一
	 *  title:运营活动标题
	 *  desc:运营活动描述
	 *  startTime:运营活动开始时间
	 *  endTime:运营活动结束时间
	 *  buttonText:运营活动按钮文字
	 *  bannerUrl:展示图片链接
	 *  receiveTime:收到时间
	 *  
	 *  特殊字段:
	 *  isShown:是否已展示
	 * 	actionUrl:跳转地址
	 */
	@Override
	public String getCreateSql() {
		// row_id is the key; operating_id is UNIQUE, which update relies on, and isShown holds
		// "true" or "false" as text.
		return "CREATE TABLE if not exists " + getTableName() + " (row_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "operating_id INTEGER UNIQUE,title TEXT,desc TEXT,startTime INTEGER,endTime INTEGER,"
				+ "buttonText TEXT,bannerUrl TEXT,isShown TEXT,receiveTime INTEGER,"
				+ "actionUrl BLOB" + ");";
	}

	@Override
	public String[] getUpgradeSql(int oldVerion, int newVersion) {
		// Supplies the create statement only when moving to version 5; every other version gets
		// null.
		if(newVersion == 5){
			return new String[]{getCreateSql()};
		}
		return null;
	}

	/**
	 * 用于兼容不同版本
	 * 
	 * @param oldVersion 旧数据库版本号
	 * @param newVersion 新数据库版本号
	 * @param db sqlite数据库操作接口类
	 */
	@Override
	public void onUpgrade(int oldVersion, int newVersion, SQLiteDatabase db) {

	}
	
	public SqliteHelper getDbHelper() {
		// Every call hands back the channel database helper singleton for the application.
		return ChannelDbHelper.getInstance(AstApp.getInstance());
	}

}
