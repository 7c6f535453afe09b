/*
 * Reads and writes the SerMonkey_Area table through the DataBaseHelper connection. It offers a
 * bulk insert that skips known ids, an update by where clause, a list of active areas in sort
 * order, an id lookup by name, and a delete of all rows. Each method opens the database itself and
 * closes it in finally, so callers need no separate open or close step. Write failures are logged
 * and rethrown as CustomException, while read failures are logged and yield the method's default
 * result.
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

public class AreaDao extends DataBaseHelper
{
	public AreaDao(Context p_context)
	{
		super(p_context);
	}
	public void insertAreaData(ArrayList<LocationsListDataVo> p_areaVoList) throws CustomException
	{
		SQLiteStatement lInsertStatement = null;
		try
		{
			openToWrite();
			m_database.beginTransaction();
			StringBuffer lStringBuffer = new StringBuffer();
			// There is no column list, so the five values in arrayParamValue are matched to the
			// table's columns by position.
			lStringBuffer.append("INSERT INTO SerMonkey_Area VALUES (?,?,?,?,?)");
			lInsertStatement = m_database.compileStatement(lStringBuffer.toString());
			for(LocationsListDataVo lObj : p_areaVoList)
			{
				// Ids already in the table are skipped, not overwritten.
				if(isRecordExist("SerMonkey_Area", "nId", lObj.getId()))
				{
					CustomLogHandler.printDebuglog("DataBaseHelper","====Record already Exist===");
					continue;
				}
				String []arrayParamValue={lObj.getId(),lObj.getName(),lObj.getStatus(),lObj.getDeleted(),lObj.getSortOrderNo()};
				for(int i=0;i<arrayParamValue.length;i++)
				{
					// Bind indexes start at 1. Every row rebinds all five values, so nothing
					// carries over from the previous row; a null field makes bindString throw,
					// which aborts the batch as a CustomException.
					lInsertStatement.bindString(i+1, arrayParamValue[i]);
				}
				lInsertStatement.execute();
			}
			// This line is reached only after every row has executed, so one failing row leaves
			// the transaction unmarked.
			m_database.setTransactionSuccessful();
			lInsertStatement.clearBindings();
		}
		catch(Throwable p_thowable)
		{
			CustomLogHandler.printErrorlog(p_thowable);
			throw new CustomException("error in insertUserssData(ArrayList<UsersVo> p_usersVoList) function of DataBaseHelper",0,  p_thowable);
		}
		finally
		{
			if(lInsertStatement != null)
			{
				lInsertStatement.close();
			}
			endTransactionAndClose();
		}

	}
	public void updateAreaData(LocationsListDataVo p_lAreaVo,String p_whereClauses[],String p_whereArgs[]) throws CustomException
	{
		try
		{
			openToWrite();
			m_database.beginTransaction();
			ContentValues lmUpdateCV = new ContentValues();
			// Id, deleted and sort order are parsed as ints, so a non-numeric value throws before
			// the update runs.
			lmUpdateCV.put("nId", Integer.parseInt(p_lAreaVo.getId()));
			lmUpdateCV.put("sName",p_lAreaVo.getName());
			lmUpdateCV.put("nStatus",p_lAreaVo.getStatus());
			lmUpdateCV.put("bDeleted",Integer.parseInt(p_lAreaVo.getDeleted()));
			lmUpdateCV.put("nSortOrderNo",Integer.parseInt(p_lAreaVo.getSortOrderNo()));

			// p_whereArgs supply the values for the clause built from p_whereClauses.
			m_database.update("SerMonkey_Area", lmUpdateCV, generateWhereClause(p_whereClauses), p_whereArgs);
			m_database.setTransactionSuccessful();
		}
		catch(Throwable p_thowable)
		{
			CustomLogHandler.printErrorlog(p_thowable);
			throw new CustomException("error in updateUsersData( UsersVo p_usersVo, String p_whereClauses[], String p_whereArgs[]", 0, p_thowable);
		}
		finally
		{
			endTransactionAndClose();
		}
	}
	public ArrayList<LocationsListDataVo> getAreaData()
	{
		ArrayList<LocationsListDataVo>lAreaDataVo	=	null;
		StringBuffer lStringBuffer = new StringBuffer();
		Cursor lCursor = null;
		try
		{
			openToWrite();
			// Selects only active, undeleted areas, ascending by nSortOrderNo; the sort order
			// itself is not copied into the returned objects.
			lStringBuffer.append("SELECT * FROM SerMonkey_Area WHERE nStatus = 1 AND bDeleted = 0 ORDER BY nSortOrderNo");
			lCursor = m_database.rawQuery(lStringBuffer.toString(), null);
			if(lCursor != null)
			{
				// The list exists before the first read, so an empty result returns an empty list:
				// moveToFirst fails, getInt throws on the empty cursor, and the catch only logs.
				lAreaDataVo	=	new ArrayList<LocationsListDataVo>();
				lCursor.moveToFirst();
				do
				{
					LocationsListDataVo lAreaVo	=	new 	LocationsListDataVo();
					lAreaVo.setId(String.valueOf(lCursor.getInt(lCursor.getColumnIndex("nId"))));
					lAreaVo.setName(lCursor.getString(lCursor.getColumnIndex("sName")));
					lAreaVo.setStatus(String.valueOf(lCursor.getInt(lCursor.getColumnIndex("nStatus"))));
					lAreaVo.setDeleted(lCursor.getString(lCursor.getColumnIndex("bDeleted")));
					lAreaDataVo.add(lAreaVo);
				}
				while(lCursor.moveToNext());
			}
			else
			{
				lAreaDataVo = null;
			}
		}
		catch(Throwable p_thowable)
		{
			CustomLogHandler.printErrorlog(p_thowable);
		}
		finally
		{
			try
			{
				if(lCursor != null)
				{
					lCursor.close();
				}
			}
			catch(Throwable p_thowable)
			{
				CustomLogHandler.printErrorlog(p_thowable);
			}
			if(m_database != null)
			{
				m_database.close();
				close();
			}
		}
		return lAreaDataVo;
	}
	public int getAreaId(String areaName)
	{
		int lnId	=	0;

		StringBuffer lStringBuffer	=	new StringBuffer();
		Cursor lCursor						=	null;

		try
		{
			openToWrite();
			lStringBuffer.append("SELECT nId FROM SerMonkey_Area WHERE sName = ?");
			// Example: if no row has this name, moveToFirst finds nothing, getInt throws, and 0 is
			// returned; with several matches the first row's id wins.
			lCursor = m_database.rawQuery(lStringBuffer.toString(), new String[] { areaName });
			if(lCursor != null)
			{
				lCursor.moveToFirst();
				lnId                                =	lCursor.getInt(lCursor.getColumnIndex("nId"));
			}

		}
		catch(Throwable p_thowable)
		{
			CustomLogHandler.printErrorlog(p_thowable);
		}
		finally
		{
			try
			{
				if(lCursor != null)
				{
					lCursor.close();
				}
			}
			catch(Throwable p_thowable)
			{
				CustomLogHandler.printErrorlog(p_thowable);
			}
			if(m_database != null)
			{
				m_database.close();
				close();
			}
		}

		return lnId;
	}
	/**
	 * Removes all rows without a transaction. The database is closed even if the delete throws.
	 */
	public void deleteAllAreaData() throws CustomException
	{
		try
		{
			openToWrite();
			m_database.delete("SerMonkey_Area",null, null);
		}
		catch(Throwable p_throwable)
		{
			CustomLogHandler.printErrorlog(p_throwable);
			throw new CustomException("error in deleteWorkType() function of DataBaseHelper.", 0, p_throwable);
		}
		finally
		{
			close();
		}
	}

}
