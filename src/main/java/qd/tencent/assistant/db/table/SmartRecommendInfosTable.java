/*
 * Stores recommendation entries in an SQLite table reached through the shared channel database
 * helper. insert adds a row marked unshown, and update rewrites rows matched by startTime and
 * marks them shown. query returns either all unshown or all shown rows, newest received first,
 * with no cap. The card list travels as a serialized list blob, encoded on write and decoded in
 * readInfo.
 */
package qd.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.table.TableDef;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.RecommendResponseInfo;
import com.tencent.assistant.utils.JceUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.db.help.ChannelDbHelper;

/**
 * 分发频道推荐应用分页实体类
 */
public class SmartRecommendInfosTable implements TableDef {

	/**
	 * Builds an entry from the cursor's current row; row_id and isShown are not read.
	 */
	private RecommendResponseInfo readInfo(Cursor cursor) {
		RecommendResponseInfo smartOrg = new RecommendResponseInfo();
		smartOrg.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		smartOrg.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
		smartOrg.setStartTime(cursor.getLong(cursor.getColumnIndex("startTime")));
		smartOrg.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
		smartOrg.setButtonText(cursor.getString(cursor.getColumnIndex("buttonText")));
		smartOrg.setReceiveTime(cursor.getLong(cursor.getColumnIndex("receiveTime")));
		// Decodes the blob written by insert or update back into a list of CardItem.
		smartOrg.setCardItems(JceUtils.bytes2JceList(cursor.getBlob(cursor.getColumnIndex("cardList")), CardItem.class));
		return smartOrg;
	}
	/**
	 * 插入一条推荐实体信息
	 * @param smartOrg	实体信息
	 */
	public synchronized boolean insert(RecommendResponseInfo smartOrg) {
		boolean isSuccess = true;
		ContentValues values = new ContentValues();
		values.put("title", smartOrg.getTitle());
		values.put("desc", smartOrg.getDesc());
		values.put("startTime", smartOrg.getStartTime());
		values.put("endTime", smartOrg.getEndTime());
		values.put("buttonText", smartOrg.getButtonText());
		values.put("receiveTime", smartOrg.getReceiveTime());
		// New rows start unshown, so the first-page query returns them.
		values.put("isShown", "false");
		values.put("cardList", JceUtils.jcelist2Bytes(smartOrg.getCardItems()));
		SQLiteDatabase db = getDbHelper().getWritableDatabase();
		try {
			isSuccess = db.insert(getTableName(), null, values) > 0 ? true :false ;
		} catch (Exception e) {
			XLog.e("SmartRecommnedInfosTable", "Exception : ", e);
			isSuccess = false;
		}
		return isSuccess;
	}

	/**
	 * 更新推荐信息
	 * @param smartOrg	实体信息
	 */
	public synchronized boolean update(RecommendResponseInfo smartOrg) {
		boolean isSuccess = true;
		ContentValues values = new ContentValues();
		values.put("title", smartOrg.getTitle());
		values.put("desc", smartOrg.getDesc());
		values.put("startTime", smartOrg.getStartTime());
		values.put("endTime", smartOrg.getEndTime());
		values.put("buttonText", smartOrg.getButtonText());
		values.put("receiveTime", smartOrg.getReceiveTime());
		values.put("isShown", "true");
		values.put("cardList", JceUtils.jcelist2Bytes(smartOrg.getCardItems()));
		SQLiteDatabase db = getDbHelper().getWritableDatabase();
		try {
			// There is no unique column, so every row sharing this startTime is overwritten: two
			// rows with startTime 500 both become this record and both become shown.
			isSuccess = db.update(getTableName(), values, "startTime=?", new String[]{String.valueOf(smartOrg.getStartTime())}) > 0 ? true : false ;
		} catch (Exception e) {
			XLog.e("SmartRecommnedInfosTable", "Exception : ", e);
			isSuccess = false;
		}
		return isSuccess;
	}
	/**
	 * 查询智能推荐信息，isFirstPage为true时查未展示的，否则查已展示的，按照收到时间降序排列，再按照开始时间降序排列。
	 */
	public List<RecommendResponseInfo> query(boolean isFirstPage) {
		Cursor cursor = null;
		List<RecommendResponseInfo> infos = new ArrayList<RecommendResponseInfo>();
		SQLiteDatabase db = getDbHelper().getReadableDatabase();
		try {
			//按照收到时间降序排列,再按照开始时间降序排列
			if(isFirstPage){
				// First page takes unshown rows and other pages take shown rows, so the two
				// queries never return the same row; neither has a row limit.
				cursor = db.query(getTableName(), null, "isShown = ?", new String[]{"false"}, null, null, "receiveTime desc,startTime desc");
			}else{
				cursor = db.query(getTableName(), null, "isShown = ?", new String[]{"true"}, null, null, "receiveTime desc,startTime desc");
			}
			// No rows gives an empty list, never null; on an exception the rows read so far are
			// returned after logging.
			if(cursor != null && cursor.moveToFirst()){
				do {
					infos.add(readInfo(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			XLog.e("SmartRecommnedInfosTable", "Exception : ", e);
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
			XLog.e("SmartRecommnedInfosTable", "Exception : ", e);
		}
		return delNum;
	}

	@Override
	public int getVersion(){
		return 1;
	}

	@Override
	public String getTableName() {
		return "smart_recommend_infos";
	}

	/**
	 *  普通字段：
	 *  title:运营活动标题
	 *  desc:运营活动描述
	 *  startTime:运营活动开始时间
	 *  endTime:运营活动结束时间
	 *  buttonText:运营活动按钮文字
	 *  receiveTime:收到时间
	 *  
	 *  特殊字段:
	 *  isShown:是否已展示
	 * 	cardList:推荐卡片列表
	 */
	@Override
	public String getCreateSql() {
		// Only the autoincrement row_id is a key; nothing stops duplicate startTime values, which
		// update matches on.
		return "CREATE TABLE if not exists " + getTableName() + " (row_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "title TEXT,desc TEXT,startTime INTEGER,endTime INTEGER,"
				+ "buttonText TEXT,isShown TEXT,receiveTime INTEGER,"
				+ "cardList BLOB" + ");";
	}

	@Override
	public String[] getUpgradeSql(int oldVerion, int newVersion) {
		// Returns the create statement only when moving to version 5; null for any other version.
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
		return ChannelDbHelper.getInstance(AstApp.getInstance());
	}

}
