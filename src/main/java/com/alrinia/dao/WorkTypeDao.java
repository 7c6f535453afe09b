/*
 * Stores and reads the work type table, whose rows hold an id, a name and a sort order, and looks
 * up an id by name. Batch inserts skip ids already present and run in one transaction, and updates
 * parse the id and sort order to integers. Reads return value objects ordered by sort order, or a
 * single id. Each method calls openToWrite first. The readers log errors and return null, a
 * partial list or 0, while the writers log and rethrow as CustomException.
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

import static com.alrinia.db.DBConstant.*;

@SuppressWarnings("PMD")
public class WorkTypeDao extends DataBaseHelper {

    public WorkTypeDao(Context context) {
        super(context);
    }

    public void insertWorkTypeData(ArrayList<LocationsListDataVo> p_workTypeList)
            throws CustomException {
        SQLiteStatement stmt = null;
        try {
            openToWrite();
            m_database.beginTransaction();
            StringBuffer query = new StringBuffer();
            query.append("INSERT INTO " + SERMONKEY_WORKTYPE + " VALUES ");
            query.append("(?,?,?)");
            stmt = m_database.compileStatement(query.toString());



            // isRecordExist queries the same open connection inside the running transaction, so it
            // also sees rows inserted earlier in this loop. A list that holds one id twice writes
            // only its first entry.
            for (LocationsListDataVo workTypeVo:p_workTypeList) {

                if (isRecordExist(SERMONKEY_WORKTYPE, SERMONKEY_WORKTYPE_ID, workTypeVo.getId())) {
                    CustomLogHandler.printDebuglog("DataBaseHelper", "====Record already Exist===");
                    continue;
                }

                // Each value goes through bindString, which rejects null. A null id, name or sort
                // order therefore throws, which aborts the whole batch before
                // setTransactionSuccessful and surfaces as CustomException.
                String[] bindVal = new String[3];
                bindVal[0] = workTypeVo.getId();
                bindVal[1] = workTypeVo.getName();
                bindVal[2] = workTypeVo.getSortOrderNo();

                int length = bindVal.length;
                for (int j = 0; j < length; j++) {
                    stmt.bindString((j + 1), bindVal[j]);
                }
                stmt.execute();
            }
            // Reached only after the loop, so the batch is marked successful as a whole. An empty
            // list, or one whose ids all exist already, writes nothing.
            m_database.setTransactionSuccessful();
            stmt.clearBindings();
        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            throw new CustomException(
                    "error in insertUserssData(ArrayList<UsersVo> p_usersVoList) function of DataBaseHelper",
                    0, errors);
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            endTransactionAndClose();
        }
    }

    public void updateWorkTypeData(LocationsListDataVo p_workTypeVo,
                                String[] p_whereClauses, String[] p_whereArgs)
            throws CustomException {

        String whereClause = null;
        try {
            openToWrite();
            m_database.beginTransaction();
            ContentValues contentValues = new ContentValues();
            // Both the id and the sort order are parsed, so a non-numeric value such as "2a"
            // throws NumberFormatException and becomes CustomException before the update runs.
            contentValues.put(SERMONKEY_WORKTYPE_ID, Integer.parseInt(p_workTypeVo.getId()));
            contentValues.put(SERMONKEY_WORKTYPE_NAME, p_workTypeVo.getName());
            contentValues.put(SERMONKEY_WORKTYPE_SORT_ORDER_NO, Integer.parseInt(p_workTypeVo.getSortOrderNo()));
            whereClause = generateWhereClause(p_whereClauses);
            m_database.update(SERMONKEY_WORKTYPE, contentValues, whereClause, p_whereArgs);
            m_database.setTransactionSuccessful();
        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            throw new CustomException(
                    "error in updateUsersData( UsersVo p_usersVo, String p_whereClauses[], String p_whereArgs[]",
                    0, errors);
        } finally {
            endTransactionAndClose();
        }
    }

    public ArrayList<LocationsListDataVo> getWorkTypeData() {

        ArrayList<LocationsListDataVo> list = null;
        LocationsListDataVo workTypeVo = null;
        StringBuffer query = new StringBuffer();

        Cursor cursor = null;
        try {
            openToWrite();
            // Rows come back in ascending sort order. Only the id and the name are copied into
            // each value object; the sort order is not.
            query.append("SELECT * FROM " + SERMONKEY_WORKTYPE + " ORDER BY " + SERMONKEY_WORKTYPE_SORT_ORDER_NO);
            cursor = m_database.rawQuery(query.toString(), null);
            if (cursor != null) {
                list = new ArrayList<>();
                // On an empty table moveToFirst returns false, but the do block still reads once,
                // which throws. The catch logs it, and the caller receives the empty list.
                cursor.moveToFirst();

                do {

                    workTypeVo = new LocationsListDataVo();
                    workTypeVo.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex(SERMONKEY_WORKTYPE_ID))));
                    workTypeVo.setName(cursor.getString(cursor.getColumnIndex(SERMONKEY_WORKTYPE_NAME)));

                    list.add(workTypeVo);

                } while (cursor.moveToNext());
            } else {
                list = null;
            }

        } catch (Throwable e) {
            CustomLogHandler.printErrorlog(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e) {
                    CustomLogHandler.printErrorlog(e);
                }

            }
            // The cursor is closed before the database, and both m_database.close and the
            // inherited close run.
            if (m_database != null) {
                m_database.close();
                close();
            }
        }
        return list;
    }

    public void deleteAllWorkTypeData()
            throws CustomException {
        try {
            openToWrite();
            // A null where clause removes every work type row, and no transaction is begun for it.
            m_database.delete(SERMONKEY_WORKTYPE, null, null);
        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            throw new CustomException("error in deleteWorkType() function of DataBaseHelper.",
                    0, errors);
        }
        close();
    }

    public int getWorkTypeId(String p_workTypeName) {
        int workTypeId = 0;
        Cursor cursor = null;
        StringBuffer sb = new StringBuffer();
        try {
            openToWrite();
            sb.append("SELECT ")
                    .append(SERMONKEY_WORKTYPE_ID)
                    .append(" FROM ")
                    .append(SERMONKEY_WORKTYPE)
                    .append(" WHERE ")
                    .append(SERMONKEY_WORKTYPE_NAME)
                    .append(" = ?");
            // String.valueOf turns a null name into the text "null", so the lookup then searches
            // for that literal name instead of failing.
            cursor = m_database.rawQuery(sb.toString(), new String[]{String.valueOf(p_workTypeName)});

            if (cursor != null) {
                // With several matches, the first row returned wins. With none, moveToFirst fails
                // and getInt throws; the catch logs it and 0 is returned, the same value as in the
                // null-cursor case.
                cursor.moveToFirst();
                workTypeId = cursor.getInt(cursor.getColumnIndex(SERMONKEY_WORKTYPE_ID));

            } else {
                workTypeId = 0;
            }
        } catch (Throwable e) {
            CustomLogHandler.printErrorlog(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e) {
                    CustomLogHandler.printErrorlog(e);
                }
            }
            if (m_database != null) {
                m_database.close();
                close();
            }
        }
        return workTypeId;
    }
}
