/*
 * Stores and reads location rows in the SerMonkey_Location table through the m_database connection
 * inherited from DataBaseHelper. Each method calls openToWrite before it touches m_database and
 * closes the connection before it returns. The list insert and the update run inside a transaction
 * and end through endTransactionAndClose. The read methods log any failure instead of throwing it,
 * while the write methods wrap failures in CustomException.
 */
package com.alrinia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrinia.db.DataBaseHelper;
import com.alrinia.vo.LocationsListDataVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.util.ArrayList;

/**
 * The Class LocationDao.
 */
public class LocationDao extends DataBaseHelper {
	
	/**
	 * Instantiates a new location dao.
	 * 
	 * @param p_context the p_context
	 */
	public LocationDao(Context p_context) {
		super(p_context);
	}
	
	/**
	 * Insert location data.
	 * 
	 * @param p_location the p_location
	 * @throws CustomException the custom exception
	 */
	public void insertLocationData(ArrayList<LocationsListDataVo> p_location) throws CustomException{
		StringBuffer l_queryBuffer;
		SQLiteStatement l_statement = null;
		try {
			l_queryBuffer = new StringBuffer();
			openToWrite();
			m_database.beginTransaction();
			// With no column list, the five placeholders follow the table's own column order, so
			// the array below must list id, name, status, deleted and sort order in that order.
			l_queryBuffer.append("INSERT INTO SerMonkey_Location VALUES (?,?,?,?,?)");
			l_statement = m_database.compileStatement(l_queryBuffer.toString());
			for (LocationsListDataVo l_vo : p_location) {
				// A row whose nId already exists is skipped, not updated, so a changed name or
				// sort order for an existing id is not written by this method.
				if (!isRecordExist("SerMonkey_Location", "nId", l_vo.getId())) {
					String l_arr[] = {l_vo.getId(), l_vo.getName(), l_vo.getStatus(), String.valueOf(l_vo.getDeleted()), l_vo.getSortOrderNo()};
					for (int l_index = 0; l_index < l_arr.length; l_index++) {
						// SQLite parameters are numbered from 1, so array slot 0 binds to
						// parameter 1.
						l_statement.bindString(l_index + 1, l_arr[l_index]);
					}
					l_statement.execute();
				}
				else{
					CustomLogHandler.printDebuglog("DataBaseHelper", "====Record already Exist===");
				}
			}
			// Marks the transaction as successful
			m_database.setTransactionSuccessful();
			l_statement.clearBindings();

		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException("error in insertUserssData(ArrayList<UsersVo> p_usersVoList) function of DataBaseHelper", 0, e);
		} finally {
			if (l_statement != null) {
				l_statement.close();
			}
			endTransactionAndClose();
		}
	}
	
	/**
	 * Update location data.
	 * 
	 * @param p_location the p_location
	 * @param p_whereClause the p_where clause
	 * @param p_args the p_args
	 * @throws CustomException the custom exception
	 */
	public void updateLocationData(LocationsListDataVo p_location, String p_whereClause[], String p_args[]) throws CustomException{
		try {
			openToWrite();
			m_database.beginTransaction();
			ContentValues l_values = new ContentValues();
			// Integer.parseInt throws on a null or non-numeric id, deleted flag or sort order,
			// which becomes a CustomException before any update runs.
			l_values.put("nId", Integer.parseInt(p_location.getId()));
			l_values.put("sName", p_location.getName());
			l_values.put("nStatus", p_location.getStatus());
			l_values.put("bDeleted", Integer.parseInt(p_location.getDeleted()));
			l_values.put("nSortOrderNo", Integer.parseInt(p_location.getSortOrderNo()));
			// p_args are the selection arguments for the clause that generateWhereClause builds
			// from p_whereClause.
			m_database.update("SerMonkey_Location", l_values, generateWhereClause(p_whereClause), p_args);
			m_database.setTransactionSuccessful();
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException("error in updateUsersData( UsersVo p_usersVo, String p_whereClauses[], String p_whereArgs[]", 0, e);
		} finally {
			endTransactionAndClose();
		}
	}

	
	/**
	 * Gets the location data.
	 * 
	 * @return the location data
	 */
	public ArrayList<LocationsListDataVo> getLocationData() {
		LocationsListDataVo l_vo = null;
		ArrayList<LocationsListDataVo> l_LocationsListDataVo = null;
		StringBuffer  l_querybuffer = new StringBuffer();
		try {
			openToWrite();
			// Only rows with status 1 that are not deleted are read, in sort order; the sort order
			// value is not copied into the vo.
			l_querybuffer.append("SELECT * FROM SerMonkey_Location WHERE nStatus = 1 AND bDeleted = 0 ORDER BY nSortOrderNo");
			Cursor l_cursor = m_database.rawQuery(l_querybuffer.toString(), null);
			if (l_cursor != null) {
				l_LocationsListDataVo = new ArrayList<LocationsListDataVo>();
				// With no matching row the first read in the loop throws, and the catch below logs
				// it, so an empty list is returned.
				l_cursor.moveToFirst();
				do {
					l_vo = new LocationsListDataVo();
					l_vo.setId(String.valueOf(l_cursor.getInt(l_cursor.getColumnIndex("nId"))));
					l_vo.setName(l_cursor.getString(l_cursor.getColumnIndex("sName")));
					l_vo.setStatus(String.valueOf(l_cursor.getInt(l_cursor.getColumnIndex("nStatus"))));
					l_vo.setDeleted(l_cursor.getString(l_cursor.getColumnIndex("bDeleted")));
					l_LocationsListDataVo.add(l_vo);
				} while (l_cursor.moveToNext());
				
			} else {
				l_LocationsListDataVo = null;
			}
			if (l_cursor != null) {
				l_cursor.close();
			}
		} catch (Throwable e) {
			// Failures are logged and not rethrown, so the caller sees a possibly partial or null
			// list instead of an exception.
			CustomLogHandler.printErrorlog(e);
		}finally {
			if(m_database !=null){
				m_database.close();
				close();
			}
		}
		return l_LocationsListDataVo;
	}
	
	/**
	 * Returns the nId of the first row whose sName equals p_locationName, which is bound as a
	 * query argument. With no match the read throws and is logged, so 0 means either no such name
	 * or an error.
	 */
	public int getLocationId(String p_locationName) {
		int l_locationId = 0;
		StringBuffer querybuffer = new StringBuffer();
		try {
			openToWrite();
			querybuffer.append("SELECT nId FROM SerMonkey_Location WHERE sName = ?");
			Cursor l_cursor = m_database.rawQuery(querybuffer.toString(), new String[] { p_locationName });
			if (l_cursor != null) {
				l_cursor.moveToFirst();
				l_locationId = l_cursor.getInt(l_cursor.getColumnIndex("nId"));
			}
			if (l_cursor != null) {
				l_cursor.close();
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
		}finally {
			if(m_database !=null){
				m_database.close();
				close();
			}
		}
		return l_locationId;
	}
	
	/**
	 * Delete all location data.
	 * 
	 * @throws CustomException the custom exception
	 */
	public void deleteAllLocationData() throws CustomException {
		try {
			openToWrite();
			// Null where arguments delete every row in the table, and no transaction is opened for
			// this call.
			m_database.delete("SerMonkey_Location", null, null);
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException("error in deleteMaintenanceListData() function of DataBaseHelper.", 0, e);
		}
		close();
	}

}
