package com.alrinia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrinia.db.DataBaseHelper;
import com.alrinia.vo.MaintenanceVo;
import com.alrinia.vo.ServiceVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.util.ArrayList;

/**
 * The Class MaintenanceListDao.
 */
public class MaintenanceListDao extends DataBaseHelper {
	/**
	 * Instantiates a new maintenance list dao.
	 * 
	 * @param p_context
	 *            the p_context
	 */
	public MaintenanceListDao(Context p_context) {
		super(p_context);
	}

	/**
	 * Gets the maintenance list data.
	 * 
	 * @param p_columnNames
	 *            the p_column names
	 * @param p_whereClause
	 *            the p_where clause
	 * @param p_selectionArgs
	 *            the p_selection args
	 * @param p_groupBy
	 *            the p_group by
	 * @param p_having
	 *            the p_having
	 * @param p_orderBy
	 *            the p_order by
	 * @return the maintenance list data
	 * @throws CustomException
	 *             the custom exception
	 */
	public Cursor getMaintenanceListData(String p_columnNames[],
			String p_whereClause[], String p_selectionArgs[], String p_groupBy,
			String p_having, String p_orderBy) throws CustomException {
		Cursor l_cursorSet;
		try {
			openToWrite();
			// The caller owns the returned cursor and must close it; the database stays open for it.
			// Null column names select all columns. A null groupBy, having or orderBy is left out
			// of the query.
			l_cursorSet = m_database.query(
					"SerMonkey_MaintenanceList", p_columnNames,
					generateWhereClause(p_whereClause), p_selectionArgs,
					p_groupBy, p_having, p_orderBy);

		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			close();
			throw new CustomException(
					"error in getMaintenanceListData() function of DataBaseHelper",
					0, e);
		}
		return l_cursorSet;
	}

	/**
	 * It is used to get List of TIckets based on Login User and Paremeter that
	 * is used to decided wether particular ticket is deleted or not .
	 * 
	 * @param p_UserId
	 *            : contain Login User UserId
	 * @param p_IsDeleted
	 *            : contain Is Ticket Deleted or not
	 * @return it returns list of Ticket
	 * @throws CustomException
	 */
	public ArrayList<ServiceVo> getTicketList(String p_UserId,
			String p_IsDeleted) throws CustomException {
		ServiceVo l_ListPopulateService;
		ArrayList<ServiceVo> l_ListPopulate = null;
		StringBuffer l_querybuffer = new StringBuffer();
		try {
			openToWrite();
			l_querybuffer.append(
					"SELECT * FROM SerMonkey_MaintenanceList where nUserId=?")
					.append(" And bDeleted=?");
			// Both filters are bound as text. Errors are rethrown as a CustomException.
			Cursor l_cursor = m_database.rawQuery(l_querybuffer.toString(), new String[] { p_UserId, p_IsDeleted });
			if (l_cursor != null) {
				l_ListPopulate = new ArrayList<ServiceVo>();
				// moveToNext starts before the first row, so it visits every row. On an empty
				// result the loop never runs and an empty list, not null, is returned.
				while (l_cursor.moveToNext()) {
					l_ListPopulateService = new ServiceVo();
					l_ListPopulateService.setMaintenanceId(String.valueOf(l_cursor.getInt(l_cursor.getColumnIndex("nMaintenanceId"))));
					l_ListPopulateService.setUserId(String.valueOf(l_cursor.getInt(l_cursor.getColumnIndex("nUserId"))));
					l_ListPopulateService.setStatus(l_cursor.getInt(l_cursor.getColumnIndex("nStatus")));
					l_ListPopulateService.setLatitude(l_cursor.getString(l_cursor.getColumnIndex("sLatitude")));
					l_ListPopulateService.setLongitude(l_cursor.getString(l_cursor.getColumnIndex("sLongitude")));
					l_ListPopulateService.setDescription(l_cursor.getString(l_cursor.getColumnIndex("sDescription")));
					l_ListPopulateService.setArea(l_cursor.getString(l_cursor.getColumnIndex("sArea")));
					l_ListPopulateService.setUrgencyLevel(l_cursor.getString(l_cursor.getColumnIndex("sUrgencyLevel")));
					l_ListPopulateService.setAssetsType(String.valueOf(l_cursor.getInt(l_cursor.getColumnIndex("nAssetType"))));
					l_ListPopulateService.setFileName(l_cursor.getString(l_cursor.getColumnIndex("sFileName")));
					l_ListPopulateService.setLangFlag(l_cursor.getString(l_cursor.getColumnIndex("sLangFlag")));
					l_ListPopulateService.setReportedOn(l_cursor.getString(l_cursor.getColumnIndex("sReportedOn")));
					l_ListPopulateService.setCapturedAddress(l_cursor.getString(l_cursor.getColumnIndex("sCapturedAddress")));
					// The flag is stored as the integer 1 or 0, so only 1 reads as pending.
					l_ListPopulateService.setIsPending(l_cursor.getInt(l_cursor.getColumnIndex("bIsPending")) == 1);
					l_ListPopulateService.setLocation(l_cursor.getString(l_cursor.getColumnIndex("sLocation")));
					l_ListPopulateService.setUpdatedOn(l_cursor.getString(l_cursor.getColumnIndex("sUpdatedOn")));
					l_ListPopulateService.setRoomNumber(l_cursor.getString(l_cursor.getColumnIndex("sRoomNumber")));
					l_ListPopulateService.setWorkType(l_cursor.getString(l_cursor.getColumnIndex("sWorkType")));
					l_ListPopulateService.setCost(l_cursor.getString(l_cursor.getColumnIndex("nCost")));
					l_ListPopulateService.setTicketId(String.valueOf(l_cursor.getInt(l_cursor.getColumnIndex("nTicketId"))));
					l_ListPopulateService.setIsDeleted(l_cursor.getInt(l_cursor.getColumnIndex("bDeleted")));
					l_ListPopulate.add(l_ListPopulateService);
				}

			}
			if (l_cursor != null) {
				l_cursor.close();
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(
					"error in getTicketList() function of DataBaseHelper",
					0, e);
		} finally {
			close();
		}
		return l_ListPopulate;
	}

	/**
	 * This method is used to insert maintenance list data.
	 * 
	 * @param p_maintenanceList
	 *            the p_maintenance list
	 * @throws CustomException
	 *             the custom exception
	 */
	public void insertMaintenanceListData(MaintenanceVo p_maintenanceList)
			throws CustomException {
		try {
			openToWrite();
			// One row is written in its own transaction. SQLiteDatabase.insert returns -1 instead
			// of throwing on a constraint failure, so such a row is dropped without a
			// CustomException.
			m_database.beginTransaction();
			ContentValues l_values = new ContentValues();
			l_values.put("nMaintenanceId",p_maintenanceList.getMaintenanceId());
			l_values.put("nUserId",p_maintenanceList.getUserId());
			l_values.put("nStatus",p_maintenanceList.getStatus());
			l_values.put("sLatitude",p_maintenanceList.getLatitude());
			l_values.put("sLongitude",p_maintenanceList.getLongitude());
			l_values.put("sDescription",p_maintenanceList.getDescription());
			l_values.put("sArea",p_maintenanceList.getArea());
			l_values.put("sUrgencyLevel",p_maintenanceList.getUrgencyLevel());
			l_values.put("nAssetType",p_maintenanceList.getAssetType());
			l_values.put("sFileName",p_maintenanceList.getFileName());
			l_values.put("sLangFlag",p_maintenanceList.getLangFlag());
			l_values.put("sReportedOn",p_maintenanceList.getReportedOn());
			l_values.put("sCapturedAddress",p_maintenanceList.getCapturedAddress());
			l_values.put("bIsPending",p_maintenanceList.getIsPending());
			l_values.put("sLocation",p_maintenanceList.getLocation());
			l_values.put("sUpdatedOn",p_maintenanceList.getUpdatedOn());
			l_values.put("sRoomNumber",p_maintenanceList.getRoomNumber());
			l_values.put("sWorkType",p_maintenanceList.getWorkType());
			l_values.put("nCost",p_maintenanceList.getCost());
			l_values.put("nTicketId",p_maintenanceList.getTicketId());
			l_values.put("bDeleted",p_maintenanceList.getIsDeleted());
			m_database.insert("SerMonkey_MaintenanceList", null, l_values);
			m_database.setTransactionSuccessful();
			m_database.endTransaction();
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(
					"error in insertMaintenanceListData(MaintenanceListVo p_maintenancelistVo) function of DataBaseHelper",
					0, e);
		} finally {
			if (m_database != null) {
				m_database.close();
				close();
			}
		}

	}

	/**
	 * This method is used to get the first pending maintenance record.
	 * 
	 * @return the first record
	 */
	public MaintenanceVo getFirstRecord() {
		MaintenanceVo l_vo = null;
		try {
			openToWrite();
			// Only the first pending row is mapped, because the loop breaks after one. The result
			// is null when no row is pending or on an error, which is logged but not thrown.
			Cursor l_cursor = m_database.rawQuery("SELECT * FROM SerMonkey_MaintenanceList where bIsPending = 1", null);

			if (l_cursor != null) {
				while (l_cursor.moveToNext()) {
					l_vo = new MaintenanceVo();
					// Columns are read by position, so the table order matters. Column 0 goes to
					// setId, then come the 21 columns in the same order as the insert in
					// insertMaintenanceListsData.
					l_vo.setId(l_cursor.getInt(0));
					l_vo.setMaintenanceId(l_cursor.getInt(1));
					l_vo.setUserId(l_cursor.getInt(2));
					l_vo.setStatus(String.valueOf(l_cursor.getInt(3)));
					l_vo.setLatitude(l_cursor.getString(4));
					l_vo.setLongitude(l_cursor.getString(5));
					l_vo.setDescription(l_cursor.getString(6));
					l_vo.setArea(l_cursor.getString(7));
					l_vo.setUrgencyLevel(l_cursor.getString(8));
					l_vo.setAssetType(l_cursor.getInt(9));
					l_vo.setFileName(l_cursor.getString(10));
					l_vo.setLangFlag(l_cursor.getString(11));
					l_vo.setReportedOn(l_cursor.getString(12));
					l_vo.setCapturedAddress(l_cursor.getString(13));
					l_vo.setIsPending(l_cursor.getInt(14) == 1);
					l_vo.setLocation(l_cursor.getString(15));
					l_vo.setUpdatedOn(l_cursor.getString(16));
					l_vo.setRoomNumber(l_cursor.getString(17));
					l_vo.setWorkType(l_cursor.getString(18));
					l_vo.setCost(l_cursor.getString(19));
					l_vo.setTicketId(l_cursor.getInt(20));
					l_vo.setIsDeleted(l_cursor.getInt(21));
					break;
				}
			}
			if (l_cursor != null) {
				l_cursor.close();
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
		} finally {
			if (m_database != null) {
				m_database.close();
				close();
			}
		}
		return l_vo;
	}

	/**
	 * This method is used to update maintenance vo.
	 * 
	 * @param p_vo
	 *            the p_vo
	 * @param p_userID
	 *            the p_user id
	 * @param p_id
	 *            the p_id
	 */
	public void updateMaintenanceVo(MaintenanceVo p_vo, int p_userID, int p_id) {
		try {
			openToWrite();
			ContentValues l_values = new ContentValues();
			// Writes back the pending flag, maintenance id and ticket id on the row matched by nId
			// and user. A pair that matches nothing changes nothing, and errors are only logged.
			l_values.put("bIsPending", p_vo.getIsPending());
			l_values.put("nMaintenanceId", p_vo.getMaintenanceId());
			l_values.put("nTicketId", p_vo.getTicketId());
			// Both ids are ints concatenated into the clause, so no quoting or bind args are
			// needed.
			m_database.update("SerMonkey_MaintenanceList", l_values,
					"nUserId = " + p_userID
							+ " And "
							+ "nId = "
							+ p_id, null);

		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
		} finally {
			if (m_database != null) {
				m_database.close();
				close();
			}
		}
	}

	/**
	 * This method is used to delete the record with the given maintenance id.
	 * 
	 * @param p_MaintenanceId
	 *            the p_ maintenance id
	 */
	public void deleteMaintenance(int p_MaintenanceId) {
		try {
			openToWrite();
			// Removes every row carrying this maintenance id. Failures are logged, not thrown.
			m_database.delete(
					"SerMonkey_MaintenanceList",
					"nMaintenanceId="
							+ p_MaintenanceId, null);
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
		} finally {
			if (m_database != null) {
				m_database.close();
				close();
			}
		}
	}

	/**
	 * This method is used to insert maintenance lists data.
	 * 
	 * @param p_serviceList
	 *            the p_service list
	 * @throws CustomException
	 *             the custom exception
	 */
	public void insertMaintenanceListsData(ArrayList<ServiceVo> p_serviceList) throws CustomException {
		StringBuffer l_queryBuffer;
		SQLiteStatement l_statement = null;
		try {
			openToWrite();
			m_database.beginTransaction();
			l_queryBuffer = new StringBuffer();
			// The column list is explicit. Its 21 names, the 21 placeholders and the 21 array
			// entries below must stay in the same order.
			l_queryBuffer.append("INSERT INTO SerMonkey_MaintenanceList("
					+ "nMaintenanceId , "
					+ "nUserId , "
					+ "nStatus , "
					+ "sLatitude , "
					+ "sLongitude , "
					+ "sDescription , "
					+ "sArea , "
					+ "sUrgencyLevel , "
					+ "nAssetType , "
					+ "sFileName , "
					+ "sLangFlag , "
					+ "sReportedOn , "
					+ "sCapturedAddress , "
					+ "bIsPending , "
					+ "sLocation , "
					+ "sUpdatedOn , "
					+ "sRoomNumber , "
					+ "sWorkType , "
					+ "nCost , "
					+ "nTicketId , " + "bDeleted" + " ) ");
			
			l_queryBuffer.append(" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			// The statement is compiled once and reused for every new row. Each execute overwrites
			// the previous bindings.
			l_statement = m_database.compileStatement(l_queryBuffer.toString());

			for (ServiceVo l_vo : p_serviceList) {
				// Rows with a new maintenance id are inserted whole. Existing ones only get
				// status, deleted flag and file name refreshed, inside the same transaction.
				if (!isRecordExist("SerMonkey_MaintenanceList", "nMaintenanceId", l_vo.getMaintenanceId())) {
					// String.valueOf keeps bindString from receiving null. A null object field is
					// therefore stored as the text "null", not SQL NULL. The pending flag is stored
					// as 1 or 0, as the other writers store it.
					String l_arr[]={
										String.valueOf(l_vo.getMaintenanceId()),
										String.valueOf(l_vo.getUserId()),
										String.valueOf(l_vo.getStatus()),
										String.valueOf(l_vo.getLatitude()),
										String.valueOf(l_vo.getLongitude()),
										String.valueOf(l_vo.getDescription()),
										String.valueOf(l_vo.getArea()),
										String.valueOf(l_vo.getUrgencyLevel()),
										String.valueOf(l_vo.getAssetsType()),
										String.valueOf(l_vo.getFileName()),
										String.valueOf(l_vo.getLangFlag()),
										String.valueOf(l_vo.getReportedOn()),
										String.valueOf(l_vo.getCapturedAddress()),
										l_vo.getIsPending() ? "1" : "0",
										String.valueOf(l_vo.getLocation()),
										String.valueOf(l_vo.getUpdatedOn()),
										String.valueOf(l_vo.getRoomNumber()),
										String.valueOf(l_vo.getWorkType()),
										String.valueOf(l_vo.getCost()),
										String.valueOf(l_vo.getTicketId()),
										String.valueOf(l_vo.getIsDeleted())
									};
					
					for (int l_index = 0; l_index < l_arr.length; l_index++) {
						// Bind indexes are 1-based, hence l_index + 1.
						l_statement.bindString(l_index + 1, l_arr[l_index]);
					}
					l_statement.execute();
					
				} else {
					CustomLogHandler.printDebuglog("DataBaseHelper", "====Record already Exist===");
					
					ContentValues l_values = new ContentValues();
					l_values.put("nStatus", l_vo.getStatus());
					l_values.put("bDeleted", l_vo.getIsDeleted());
					l_values.put("sFileName", l_vo.getFileName());
					// The match is on maintenance id alone, so every local row with that id is
					// updated.
					m_database.update("SerMonkey_MaintenanceList", l_values, generateWhereClause(new String[] { "nMaintenanceId" }), new String[] { l_vo.getMaintenanceId() });
				}
			}

			// Marks the transaction as successful
			m_database.setTransactionSuccessful();
			l_statement.clearBindings();

		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException("error in insertMaintenanceListsData(ArrayList<MaintenanceListVo> p_maintenancelistVoList) function of DataBaseHelper", 0, e);
		} finally {
			if (l_statement != null) {
				l_statement.close();
			}
			endTransactionAndClose();
		}
	}

	/**
	 * Update maintenance list data.
	 * 
	 * @param p_maintenancelistVo
	 *            the p_maintenancelist vo
	 * @param p_whereClause
	 *            the p_where clause
	 * @param p_args
	 *            the p_args
	 * @throws CustomException
	 *             the custom exception
	 */
	public void updateMaintenanceListData(ServiceVo p_maintenancelistVo,
			String p_whereClause[], String p_args[]) throws CustomException {
		try {
			openToWrite();
			m_database.beginTransaction();
			ContentValues l_values = new ContentValues();
			// Overwrites all 21 columns on every row the where clause matches. p_args must supply
			// one value per clause column, in order.
			l_values.put("nMaintenanceId", p_maintenancelistVo.getMaintenanceId());
			l_values.put("nUserId", p_maintenancelistVo.getUserId());
			l_values.put("nStatus", p_maintenancelistVo.getStatus());
			l_values.put("sLatitude", p_maintenancelistVo.getLatitude());
			l_values.put("sLongitude", p_maintenancelistVo.getLongitude());
			l_values.put("sDescription", p_maintenancelistVo.getDescription());
			l_values.put("sArea", p_maintenancelistVo.getArea());
			l_values.put("sUrgencyLevel", p_maintenancelistVo.getUrgencyLevel());
			l_values.put("nAssetType", p_maintenancelistVo.getAssetsType());
			l_values.put("sFileName", p_maintenancelistVo.getFileName());
			l_values.put("sLangFlag", p_maintenancelistVo.getLangFlag());
			l_values.put("sReportedOn", p_maintenancelistVo.getReportedOn());
			l_values.put("sCapturedAddress", p_maintenancelistVo.getCapturedAddress());
			l_values.put("bIsPending", p_maintenancelistVo.getIsPending());
			l_values.put("sLocation", p_maintenancelistVo.getLocation());
			l_values.put("sUpdatedOn", p_maintenancelistVo.getUpdatedOn());
			l_values.put("sRoomNumber", p_maintenancelistVo.getRoomNumber());
			l_values.put("sWorkType", p_maintenancelistVo.getWorkType());
			l_values.put("nCost", p_maintenancelistVo.getCost());
			l_values.put("nTicketId", p_maintenancelistVo.getTicketId());
			l_values.put("bDeleted", p_maintenancelistVo.getIsDeleted());
			
			m_database.update("SerMonkey_MaintenanceList", l_values,
					generateWhereClause(p_whereClause), p_args);
			m_database.setTransactionSuccessful();
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(
					"error in updateMaintenanceListData( MaintenanceListVo p_maintenancelistVo, String p_whereClauses[], String p_whereArgs[]",
					0, e);
		} finally {
			endTransactionAndClose();
		}
	}

	/**
	 * Delete maintenance list data.
	 * 
	 * @param p_whereCluses
	 *            the p_where cluses
	 * @param p_whereArgs
	 *            the p_where args
	 * @throws CustomException
	 *             the custom exception
	 */
	public void deleteMaintenanceListData(String p_whereCluses[],
			String p_whereArgs[]) throws CustomException {
		try {
			openToWrite();
			// Deletes the rows whose clause columns match p_whereArgs, in order.
			m_database.delete("SerMonkey_MaintenanceList",
					generateWhereClause(p_whereCluses), p_whereArgs);
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(
					"error in deleteMaintenanceListData(String p_whereCluses[], String p_whereArgs[]) function of DataBaseHelper.",
					0, e);
		}
		close();
	}

	/**
	 * Delete all maintenance list data.
	 * 
	 * @throws CustomException
	 *             the custom exception
	 */
	public void deleteAllMaintenanceListData() throws CustomException {
		try {
			openToWrite();
			// A null where clause deletes every row in the table.
			m_database.delete("SerMonkey_MaintenanceList", null, null);
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException("error in deleteMaintenanceListData() function of DataBaseHelper.", 0, e);
		}
		close();
	}
}
