/*
 * Wraps one SQLite database file behind a lazily created singleton and offers helpers, driven by
 * table and column names, for insert, query, update, delete and counting. getInstance must run
 * first. Its constructor opens the writable database into the shared static mDB, and every helper,
 * including the static getVersion, falls back to instance.getWritableDatabase() when mDB is null
 * or closed. Schema work comes from DatabaseSql: onCreate runs its create list and onUpgrade its
 * drop list. Only execSql and insert take the one-permit writer semaphore; the other helpers catch
 * exceptions, print them and return a default.
 */
package com.lantavan.ttlive_client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = "sqlite";
	private static final String DATABASE_NAME = "ttlive.db";
	private static final int DATABASE_VERSION = 2;
	//并发控制
	private static Semaphore reader = new Semaphore(3);
	/**
	 * A single permit, so execSql and insert never run at the same time as each other.
	 */
	private static Semaphore writer = new Semaphore(1);
	private static int readercount = 0;
	private static DatabaseHelper instance = null;
	public static SQLiteDatabase mDB = null;
	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Opening here runs onCreate or onUpgrade at once, so the schema exists before getInstance
		// returns.
		mDB = this.getWritableDatabase();
	}
	public static DatabaseHelper getInstance(Context context){
		if(instance == null){
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {
		// Statements run in list order and an exception from execSQL ends the loop, so each index
		// must come after the create of its table.
		ArrayList<String> archivingSql = DatabaseSql.createSql();
		if(archivingSql == null){
			return;
		}
		for(int index = 0;index < archivingSql.size();index++){
			String sql = archivingSql.get(index);
			arg0.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drop list ends with the system message create statement, so that table is rebuilt
		// empty here; onCreate is not called from this method.
		ArrayList<String> drop = DatabaseSql.dropSql();
		if(drop == null){
			return;
		}
		for(int index = 0;index < drop.size();index++){
			String sql = drop.get(index);
			db.execSQL(sql);
		}
	}

	public void execSql(String sql) {
		// Returns without running anything when the lowercased text contains "select ", since
		// SQLiteDatabase.execSQL returns no rows; reads go through the Cursor-returning helpers.
		if (sql.toLowerCase().indexOf("select ")>=0) {
			return;
		}
		// The uninterruptible acquire means an interrupt cannot skip the write, and the release in
		// finally returns the permit even when execSQL throws.
		writer.acquireUninterruptibly(); // 互斥保证并发安全
		try {// 为了防止线程并发异常！
			if (mDB == null || !mDB.isOpen()) {// 为了防止数据库连接异常！会抛出并发的错误
				mDB = instance.getWritableDatabase();
			}
			mDB.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			writer.release();
		}
	};

	public long insert(String tableName, ContentValues values) {
		boolean acquired = false;
		try {
			// acquired stays false if acquire is interrupted, so finally releases only a permit
			// actually held.
			writer.acquire(); // 互斥保证并发安全
			acquired = true;
			if (mDB == null || !mDB.isOpen()) {
				mDB = instance.getWritableDatabase();
			}
			// Returns SQLite's new row id, or -1 when the insert fails; the 0 below means the wait
			// for the permit was interrupted.
			return mDB.insert(tableName, null, values);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}finally{
			if (acquired) {
				writer.release();
			}
		}
		return 0;
	}

	public Long getCount(String tableName) {
		// -1 is returned when the query or the read throws, so it cannot be mistaken for a real
		// count of zero or more.
		Long count = -1l;
		try {
			if (mDB == null || !mDB.isOpen()) {
				mDB = instance.getWritableDatabase();
			}
			// The table name is concatenated, e.g. "select count(*)from friend_table"; the single
			// result row is read from column 0 and the cursor is closed here.
			Cursor c = mDB.rawQuery("select count(*)from " + tableName, null);
			try {
				c.moveToFirst();
				count = c.getLong(0);
			} finally {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public Cursor queryByTime(String tbName, String time, String num) {
		Cursor mCursor = null;
		try {
			if (mDB == null || !mDB.isOpen()) {
				mDB = instance.getWritableDatabase();
			}
			// time becomes the ORDER BY and num the LIMIT, e.g. "time desc" and "20" give the 20
			// newest rows; the caller closes the cursor, which is null if the query threw.
			mCursor = mDB.query(tbName, null, null, null, null, null, time,
					num);
			mCursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}

	public Cursor findAll(String tbName, String orderBy[]) {
		Cursor mCursor = null;
		try {
			if (mDB == null || !mDB.isOpen()) {
				mDB = instance.getWritableDatabase();
			}
			// orderBy is passed as the column projection, not as an ordering; null selects every
			// column.
			mCursor = mDB.query(tbName, orderBy, null, null, null, null, null);
			mCursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCursor;
	}

	public int deleteByWhere(String tbName, String cloumn, String value) {
		int count=0;
		try {
			if (mDB == null || !mDB.isOpen()) {
				mDB = instance.getWritableDatabase();
			}
			if (value != null) {
			 // A null value deletes nothing and returns 0 rather than matching rows where the
			 // column is NULL.
			 count = mDB.delete(tbName, cloumn + " = ?", new String[] { value });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public int delete(String tbName, String cloumn[], String values[]) {
		int count=0;
		try {
			if (mDB == null || !mDB.isOpen()) {
				mDB = instance.getWritableDatabase();
			}
			StringBuffer sb = new StringBuffer();
			// Builds one placeholder per column joined by "and", e.g. {"userId","friendId"} gives
			// "userId = ? and friendId = ?"; values must match cloumn in count and order.
			for (int i = 0; i < cloumn.length; i++) {
				sb.append(cloumn[i]);
				sb.append(" = ?");
				if (i != cloumn.length - 1) {
					sb.append(" and ");
				}
			}
			count = mDB.delete(tbName, sb.toString(), values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public long delete(String tbName, String name, String[] args) {
		long l = -1l;
		try {
			if (mDB == null || !mDB.isOpen()) {
				mDB = instance.getWritableDatabase();
			}
			// Runs one delete per argument and sums the counts, e.g. args {"3","7"} removing 1 and
			// then 2 rows returns 3; null args returns -1.
			if (args != null) {
				l = 0;
				for (String arg : args) {
					l += mDB.delete(tbName, name + " = ?", new String[] { arg });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}
	
	public Cursor findById(String TABLE_NAME, String cloum, int id,
			String[] columns) {
		Cursor cursor = null;
		try {
			if (mDB == null || !mDB.isOpen()) {
				mDB = instance.getWritableDatabase();
			}
			// id is concatenated as a number, e.g. "userId = 5"; unlike find, the cursor is not
			// moved to its first row.
			cursor = mDB.query(TABLE_NAME, columns, cloum + " = " + id, null,
					null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	public Cursor find(String TABLE_NAME, String[] whereCloum,
			String[] whereArgs, String[] cloums, String orderBy, String limit) {
		Cursor cursor = null;
		try {
			if (mDB == null || !mDB.isOpen()) {
				mDB = instance.getWritableDatabase();
			}
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < whereCloum.length; i++) {
				sb.append(whereCloum[i]);
				sb.append(" = ?");
				if (i != whereCloum.length - 1) {
					sb.append(" and ");
				}
			}
			// The first argument requests DISTINCT rows; the where text is built the same way as
			// in delete, and the caller owns the cursor.
			cursor = mDB.query(true, TABLE_NAME, cloums, sb.toString(),
					whereArgs, null, null, orderBy, limit);
			cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	// 更新
	public boolean update(String TABLE_NAME, String[] whereCloum,
			String[] whereArgs, ContentValues cv) {
		boolean result = false;
		try {
			if (mDB == null || !mDB.isOpen()) {
				mDB = instance.getWritableDatabase();
			}
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < whereCloum.length; i++) {
				sb.append(whereCloum[i]);
				sb.append(" = ?");
				if (i != whereCloum.length - 1) {
					sb.append(" and ");
				}
			}
			// True only when at least one row changed; no match or an exception gives false.
			if (mDB.update(TABLE_NAME, cv, sb.toString(), whereArgs) > 0) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	public Cursor  queryByPage(String TABLE_NAME,String orderByCol,int pageSize,int currentPage)
	{
		Cursor c=null;
		try{
			if(mDB==null||!mDB.isOpen())
			{
				mDB=instance.getWritableDatabase();
			}
			// The offset is (currentPage-1)*pageSize, so pages start at 1: page 3 with size 20
			// gives offset "40" and limit "20".
			c=mDB.rawQuery("select * from ? where order by ? limit ?,?", new String[]{TABLE_NAME,orderByCol,String.valueOf((currentPage-1)*pageSize),String.valueOf(pageSize)});
		}catch(Exception e){
			e.printStackTrace();
		}
		return c;
	}
	
	public void deleteAllDate(String TABLE_NAME){
		// There is no reopen check here, so mDB must already be open; a null where clause removes
		// every row.
		mDB.delete(TABLE_NAME, null, null);
	}
	
	public static int getVersion(){
		// Static, so it depends on getInstance having set instance before the first call.
		if(mDB == null||!mDB.isOpen()){
			mDB = instance.getWritableDatabase();
		}
		return mDB.getVersion();
	}

}
