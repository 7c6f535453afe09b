package com.alrinia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alrinia.db.DataBaseHelper;
import com.alrinia.vo.UserLoginVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.util.ArrayList;

import static com.alrinia.db.DBConstant.*;

@SuppressWarnings("PMD")
public class UsersDao extends DataBaseHelper {

    public UsersDao(Context context) {
        super(context);
    }

    public void insertUsersData(UserLoginVo p_usersVo) throws CustomException {
        try {
            openToWrite();
            m_database.beginTransaction();
            ContentValues contentValues = new ContentValues();

            if (isRecordExist(SERMONKEY_USERS, SERMONKEY_USERS_USER_ID, p_usersVo.getId())) {
                CustomLogHandler.printDebuglog("DataBaseHelper", "====Record already Exist===");
                return;
            }

            contentValues.put(SERMONKEY_USERS_USER_ID, Integer.parseInt(p_usersVo.getId()));
            contentValues.put(SERMONKEY_USERS_EMAIL, p_usersVo.getEmail());
            contentValues.put(SERMONKEY_USERS_USER_NAME, p_usersVo.getUsername());
            contentValues.put(SERMONKEY_USERS_DISPLAY_NAME, p_usersVo.getDisplayName());
            contentValues.put(SERMONKEY_USERS_LAST_LOGIN, p_usersVo.getLastLogin());
            contentValues.put(SERMONKEY_USERS_PASSWORD, p_usersVo.getUserPassword());
            m_database.insert(SERMONKEY_USERS, null, contentValues);

            m_database.setTransactionSuccessful();
            m_database.endTransaction();

        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            throw new CustomException(
                    "error in insertUsersData(UsersVo p_usersVo) function of DataBaseHelper",
                    0, errors);
        } finally {
            if (m_database != null) {
                m_database.close();
                close();
            }
        }

    }

    @Override
    public boolean isRecordExist(String p_table, String p_column, String p_value) {
        boolean isRecordExist = false;
        try {
            Cursor cursor = m_database.query(p_table, new String[]{p_column},
                    p_column + "=?", new String[]{p_value}, null, null, null);

            if (cursor == null) {
                isRecordExist = false;
            } else {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        isRecordExist = true;
                    } else {
                        isRecordExist = false;
                    }
                }
                cursor.close();
                close();
            }

        } catch (Throwable throwable) {
            CustomLogHandler.printErrorlog(throwable);
        }

        return isRecordExist;
    }

    public Cursor getUsersData(String[] p_field, String[] p_whereClauses,
                               String[] pWhrArgs, String p_groupBy, String p_having, String p_order)
            throws CustomException {

        String whereClause = "";
        Cursor cursor = null;
        try {
            openToWrite();
            whereClause = generateWhereClause(p_whereClauses);
            cursor = m_database.query(SERMONKEY_USERS, p_field, whereClause,
                    pWhrArgs, p_groupBy, p_having, p_order);
            close();
            return cursor;
        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            throw new CustomException(
                    "error in getUsersData() function of DataBaseHelper",
                    0, errors);
        }
    }

    public void insertUserssData(ArrayList<UserLoginVo> p_usersVoList)
            throws CustomException {
        try {
            SQLiteStatement stmt = null;
            String[] bindVal = new String[8];
            StringBuffer query = new StringBuffer();
            openToWrite();
            m_database.beginTransaction();
            query.append("INSERT INTO " + SERMONKEY_USERS + " VALUES ");
            query.append("(?,?,?,?,?,?,?,?)");
            stmt = m_database.compileStatement(query.toString());
            for (int i = 0; i < p_usersVoList.size(); i++) {
                UserLoginVo usersVo = p_usersVoList.get(i);
                bindVal[0] = String.valueOf(usersVo.getId());
                bindVal[1] = String.valueOf(usersVo.getId());
                bindVal[2] = String.valueOf(usersVo.getEmail());
                bindVal[3] = String.valueOf(usersVo.getUsername());
                bindVal[4] = String.valueOf(usersVo.getDisplayName());
                bindVal[5] = String.valueOf(usersVo.getLastLogin());
                bindVal[6] = String.valueOf(usersVo.getLastSyncDate());
                bindVal[7] = String.valueOf(usersVo.getUserPassword());
                int length = bindVal.length;
                for (int j = 0; j < length; j++) {
                    stmt.bindString((j + 1), bindVal[j]);
                }
                stmt.execute();
            }
            m_database.setTransactionSuccessful();
            stmt.clearBindings();
            stmt.close();
            m_database.endTransaction();
            close();
        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            throw new CustomException(
                    "error in insertUserssData(ArrayList<UsersVo> p_usersVoList) function of DataBaseHelper",
                    0, errors);
        }
    }

    public void updateUsersData(UserLoginVo p_usersVo,
                                String[] p_whereClauses, String[] p_whereArgs)
            throws CustomException {

        String whereClause = null;
        try {
            openToWrite();
            m_database.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put(SERMONKEY_USERS_USER_ID, p_usersVo.getId());
            contentValues.put(SERMONKEY_USERS_EMAIL, p_usersVo.getEmail());
            contentValues.put(SERMONKEY_USERS_USER_NAME, p_usersVo.getUsername());
            contentValues.put(SERMONKEY_USERS_DISPLAY_NAME, p_usersVo.getDisplayName());
            contentValues.put(SERMONKEY_USERS_LAST_LOGIN, p_usersVo.getLastLogin());
            contentValues.put(SERMONKEY_USERS_LAST_SYNCDATE, p_usersVo.getLastSyncDate());

            whereClause = generateWhereClause(p_whereClauses);
            m_database.update(SERMONKEY_USERS, contentValues, whereClause, p_whereArgs);
            m_database.setTransactionSuccessful();
            m_database.endTransaction();
            close();
        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            throw new CustomException(
                    "error in updateUsersData( UsersVo p_usersVo, String p_whereClauses[], String p_whereArgs[]",
                    0, errors);
        }
    }

    public void deleteUsersData(String[] p_whereCluses, String[] p_whereArgs)
            throws CustomException {

        String whereClause = "";
        try {
            openToWrite();
            whereClause = generateWhereClause(p_whereCluses);
            m_database.delete(SERMONKEY_USERS, whereClause, p_whereArgs);
            close();
        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            throw new CustomException(
                    "error in deleteUsersData(String p_whereCluses[], String p_whereArgs[]) function of DataBaseHelper.",
                    0, errors);
        }
    }

    public void deleteAllUsersData()
            throws CustomException {
        try {
            openToWrite();
            m_database.delete(SERMONKEY_USERS, null, null);
            close();
        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            throw new CustomException("error in deleteUsersData() function of DataBaseHelper.",
                    0, errors);
        }
    }
}
