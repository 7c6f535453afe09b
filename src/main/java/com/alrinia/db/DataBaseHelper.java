/*
 * A SQLiteOpenHelper that DAO subclasses share. It creates the five tables on first open, keeps
 * the open database in m_database, and offers where-clause building and an existence check. A
 * write is expected to call openToWrite, then do its work, then call endTransactionAndClose on
 * every path.
 */
package com.alrinia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvivel.framework.log.CustomLogHandler;

import static com.alrinia.db.DBConstant.*;

/**
 * Superclass of the DAOs: opens the app database and creates its tables. Inserts without a column
 * list and reads by position depend on the column order here.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Set only by openToWrite; isRecordExist and the subclasses use it while it is open.
	 */
	protected SQLiteDatabase m_database;

	public DataBaseHelper(Context p_context) {
		// File name and schema version come from DBConstant; onCreate runs only when the file does
		// not exist yet.
		super(p_context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase p_database) {
		// Area, location, worktype and users take their ids as plain INTEGER PRIMARY KEY, so the
		// id given on insert is stored. The maintenance list alone uses AUTOINCREMENT and keeps
		// separate maintenance and ticket id columns.
		p_database.execSQL("CREATE TABLE " + SERMONKEY_AREA + " (" + SERMONKEY_AREA_ID + " INTEGER PRIMARY KEY, "
				+ SERMONKEY_AREA_NAME + " TEXT, " + SERMONKEY_AREA_STATUS + " INTEGER, " + SERMONKEY_AREA_DELETED + " INTEGER, "
				+ SERMONKEY_AREA_SORT_ORDER_NO + " INTEGER)");
		p_database.execSQL("CREATE TABLE " + SERMONKEY_LOCATION + " (" + SERMONKEY_LOCATION_ID + " INTEGER PRIMARY KEY, "
				+ SERMONKEY_LOCATION_NAME + " TEXT, " + SERMONKEY_LOCATION_STATUS + " INTEGER, " + SERMONKEY_LOCATION_DELETED + " INTEGER, "
				+ SERMONKEY_LOCATION_SORT_ORDER_NO + " INTEGER)");
		p_database.execSQL("CREATE TABLE " + SERMONKEY_WORKTYPE + " (" + SERMONKEY_WORKTYPE_ID + " INTEGER PRIMARY KEY, "
				+ SERMONKEY_WORKTYPE_NAME + " TEXT, " + SERMONKEY_WORKTYPE_SORT_ORDER_NO + " INTEGER)");
		p_database.execSQL("CREATE TABLE " + SERMONKEY_USERS + " (" + SERMONKEY_USERS_ID + " INTEGER PRIMARY KEY, "
				+ SERMONKEY_USERS_USER_ID + " INTEGER, " + SERMONKEY_USERS_EMAIL + " TEXT, " + SERMONKEY_USERS_USER_NAME + " TEXT, "
				+ SERMONKEY_USERS_DISPLAY_NAME + " TEXT, " + SERMONKEY_USERS_LAST_LOGIN + " TEXT, " + SERMONKEY_USERS_LAST_SYNCDATE + " TEXT, "
				+ SERMONKEY_USERS_PASSWORD + " TEXT)");
		p_database.execSQL("CREATE TABLE " + SERMONKEY_MAINTENANCELIST + " (" + SERMONKEY_MAINTENANCELIST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ SERMONKEY_MAINTENANCELIST_MAINTENANCE_ID + " INTEGER, " + SERMONKEY_MAINTENANCELIST_USER_ID + " INTEGER, "
				+ SERMONKEY_MAINTENANCELIST_STATUS + " INTEGER, " + SERMONKEY_MAINTENANCELIST_LATITUDE + " TEXT, "
				+ SERMONKEY_MAINTENANCELIST_LONGITUDE + " TEXT, " + SERMONKEY_MAINTENANCELIST_DESCRIPTION + " TEXT, "
				+ SERMONKEY_MAINTENANCELIST_AREA + " TEXT, " + SERMONKEY_MAINTENANCELIST_URGENCY_LEVEL + " TEXT, "
				+ SERMONKEY_MAINTENANCELIST_ASSET_TYPE + " INTEGER, " + SERMONKEY_MAINTENANCELIST_FILE_NAME + " TEXT, "
				+ SERMONKEY_MAINTENANCELIST_LANG_FLAG + " TEXT, " + SERMONKEY_MAINTENANCELIST_REPORTED_ON + " TEXT, "
				+ SERMONKEY_MAINTENANCELIST_CAPTURED_ADDRESS + " TEXT, " + SERMONKEY_MAINTENANCELIST_IS_PENDING + " INTEGER, "
				+ SERMONKEY_MAINTENANCELIST_LOCATION + " TEXT, " + SERMONKEY_MAINTENANCELIST_UPDATED_ON + " TEXT, "
				+ SERMONKEY_MAINTENANCELIST_ROOM_NO + " TEXT, " + SERMONKEY_MAINTENANCELIST_WORK_TYPE + " TEXT, "
				+ SERMONKEY_MAINTENANCELIST_COST + " TEXT, " + SERMONKEY_MAINTENANCELIST_TICKET_ID + " INTEGER, "
				+ SERMONKEY_MAINTENANCELIST_IS_DELETED + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase p_database, int p_oldVersion, int p_newVersion) {
	}

	public void openToWrite() {
		// Opens the database, creating it first if needed, and keeps it in m_database for the
		// helpers below.
		m_database = getWritableDatabase();
	}

	/**
	 * Ends an open transaction, which commits only when it was marked successful, and closes the
	 * database; on every path of a write.
	 */
	public void endTransactionAndClose() {
		// endTransaction is called only while a transaction is open on an open database, because
		// calling it otherwise throws.
		if (m_database != null && m_database.isOpen() && m_database.inTransaction()) {
			m_database.endTransaction();
		}
		// close() of the helper closes m_database as well.
		close();
	}

	/**
	 * "c1=? AND c2=?" for the given columns, null for none.
	 */
	public String generateWhereClause(String[] p_columns) {
		// A null selection makes a query or delete match every row.
		if (p_columns == null || p_columns.length == 0) {
			return null;
		}
		StringBuilder whereClause = new StringBuilder();
		for (String column : p_columns) {
			// For {"a","b"} this builds "a=? AND b=?", and the values are bound in the same order.
			if (whereClause.length() > 0) {
				whereClause.append(" AND ");
			}
			whereClause.append(column).append("=?");
		}
		return whereClause.toString();
	}

	/**
	 * Runs on the open m_database (often inside a transaction) and leaves it open.
	 */
	public boolean isRecordExist(String p_table, String p_column, String p_value) {
		Cursor cursor = null;
		try {
			// The value is bound as an argument, not pasted into the SQL.
			cursor = m_database.query(p_table, new String[] { p_column }, p_column + "=?", new String[] { p_value }, null, null, null);
			// True when at least one row matches.
			return cursor.moveToFirst();
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			// A failed query counts as "not found".
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
