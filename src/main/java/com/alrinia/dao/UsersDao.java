/*
 * Reads and writes the users table through the inherited database handle: single and batch
 * inserts, a filtered cursor query, an update, and filtered or full deletes. Each method calls
 * openToWrite before it touches m_database. getUsersData is the exception to closing, because the
 * cursor it returns keeps the database open for the caller. Writes that begin a transaction mark
 * it successful only after their last statement, and they end it from a finally block, so early
 * returns and failures also pass through endTransactionAndClose. Both inserts pass passwords
 * through hashPassword, and failures are logged and rethrown as CustomException, except in
 * isRecordExist, which logs and returns false.
 */
package com.alrinia.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import com.alrinia.db.DataBaseHelper;
import com.alrinia.vo.UserLoginVo;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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

            // The duplicate check runs on the handle opened above and inside the transaction. A
            // match returns before setTransactionSuccessful, so the transaction ends without being
            // marked successful and nothing is written.
            if (isRecordExist(SERMONKEY_USERS, SERMONKEY_USERS_USER_ID, p_usersVo.getId())) {
                CustomLogHandler.printDebuglog("DataBaseHelper", "====Record already Exist===");
                return;
            }

            // The id is stored as an integer here, so a non-numeric id such as "abc" throws
            // NumberFormatException, which the catch turns into CustomException. updateUsersData
            // puts the same column as the raw string.
            contentValues.put(SERMONKEY_USERS_USER_ID, Integer.parseInt(p_usersVo.getId()));
            contentValues.put(SERMONKEY_USERS_EMAIL, p_usersVo.getEmail());
            contentValues.put(SERMONKEY_USERS_USER_NAME, p_usersVo.getUsername());
            contentValues.put(SERMONKEY_USERS_DISPLAY_NAME, p_usersVo.getDisplayName());
            contentValues.put(SERMONKEY_USERS_LAST_LOGIN, p_usersVo.getLastLogin());
            contentValues.put(SERMONKEY_USERS_PASSWORD, hashPassword(p_usersVo.getUserPassword()));
            m_database.insert(SERMONKEY_USERS, null, contentValues);

            m_database.setTransactionSuccessful();

        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            throw new CustomException(
                    "error in insertUsersData(UsersVo p_usersVo) function of DataBaseHelper",
                    0, errors);
        } finally {
            endTransactionAndClose();
        }

    }

    /**
     * Queries m_database without opening it, so callers must already hold an open handle, as
     * insertUsersData does. The value is bound as a selection argument, while the table and column
     * names go into the SQL text. A null cursor, an empty result or any thrown error all yield
     * false; only a result whose first row can be reached yields true.
     */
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
            }

        } catch (Throwable throwable) {
            CustomLogHandler.printErrorlog(throwable);
        }

        return isRecordExist;
    }

    public Cursor getUsersData(String[] p_field, String[] p_whereClauses,
                               String[] p_whereArgs, String p_groupBy, String p_having, String p_order)
            throws CustomException {

        String whereClause = "";
        Cursor cursor = null;
        try {
            openToWrite();
            whereClause = generateWhereClause(p_whereClauses);
            // p_whereArgs are passed as the selection arguments, so they fill the ? placeholders
            // of the generated clause in order. A null p_field selects every column.
            cursor = m_database.query(SERMONKEY_USERS, p_field, whereClause,
                    p_whereArgs, p_groupBy, p_having, p_order);
            // The database stays open for the returned cursor, which the caller closes.
            return cursor;
        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            // On failure no cursor reaches the caller, so the database is closed here instead of
            // by the caller.
            close();
            throw new CustomException(
                    "error in getUsersData() function of DataBaseHelper",
                    0, errors);
        }
    }

    public void insertUserssData(ArrayList<UserLoginVo> p_usersVoList)
            throws CustomException {
        SQLiteStatement stmt = null;
        try {
            // One eight-slot array is reused for every row. Each slot is overwritten before
            // binding, so no value carries into the next row.
            String[] bindVal = new String[8];
            StringBuffer query = new StringBuffer();
            openToWrite();
            m_database.beginTransaction();
            query.append("INSERT INTO " + SERMONKEY_USERS + " VALUES ");
            // The INSERT names no columns, so the eight placeholders bind positionally to the
            // table's columns in declared order: the id twice, then email, user name, display
            // name, last login, last sync date and the hashed password.
            query.append("(?,?,?,?,?,?,?,?)");
            // Compiled once and executed again for each row, so the SQL is parsed a single time
            // for the whole list.
            stmt = m_database.compileStatement(query.toString());
            for (int i = 0; i < p_usersVoList.size(); i++) {
                UserLoginVo usersVo = p_usersVoList.get(i);
                bindVal[0] = usersVo.getId();
                bindVal[1] = usersVo.getId();
                bindVal[2] = usersVo.getEmail();
                bindVal[3] = usersVo.getUsername();
                bindVal[4] = usersVo.getDisplayName();
                bindVal[5] = usersVo.getLastLogin();
                bindVal[6] = usersVo.getLastSyncDate();
                bindVal[7] = hashPassword(usersVo.getUserPassword());
                int length = bindVal.length;
                for (int j = 0; j < length; j++) {
                    // Nulls go through bindNull because SQLiteStatement.bindString rejects null.
                    if (bindVal[j] == null) {
                        stmt.bindNull(j + 1);
                    } else {
                        stmt.bindString((j + 1), bindVal[j]);
                    }
                }
                stmt.execute();
            }
            // Reached only after every row has executed, so one failing row leaves the whole batch
            // unmarked. An empty list writes no rows, and unlike insertUsersData no duplicate
            // check is made.
            m_database.setTransactionSuccessful();
            stmt.clearBindings();
        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            throw new CustomException(
                    "error in insertUserssData(ArrayList<UsersVo> p_usersVoList) function of DataBaseHelper",
                    0, errors);
        } finally {
            // The statement is closed before the transaction ends and the database closes, whether
            // or not the batch succeeded.
            if (stmt != null) {
                stmt.close();
            }
            endTransactionAndClose();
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
            // Only these six columns are set, so the stored password is left as it was. Every row
            // matching the generated where clause receives the same values.
            contentValues.put(SERMONKEY_USERS_USER_ID, p_usersVo.getId());
            contentValues.put(SERMONKEY_USERS_EMAIL, p_usersVo.getEmail());
            contentValues.put(SERMONKEY_USERS_USER_NAME, p_usersVo.getUsername());
            contentValues.put(SERMONKEY_USERS_DISPLAY_NAME, p_usersVo.getDisplayName());
            contentValues.put(SERMONKEY_USERS_LAST_LOGIN, p_usersVo.getLastLogin());
            contentValues.put(SERMONKEY_USERS_LAST_SYNCDATE, p_usersVo.getLastSyncDate());

            whereClause = generateWhereClause(p_whereClauses);
            m_database.update(SERMONKEY_USERS, contentValues, whereClause, p_whereArgs);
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

    /**
     * A salted PBKDF2 hash of the password, as "salt:hash" in Base64, so that no plain text is
     * stored. A null password stays null.
     */
    private static String hashPassword(String p_password) throws GeneralSecurityException {
        if (p_password == null) {
            return null;
        }
        // A fresh 16-byte salt on each call means hashing the same password twice gives different
        // strings. Checking a login therefore needs the stored salt, split off at the colon, and
        // the derivation repeated with it.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // 10000 iterations with a 256-bit key length give a 32-byte hash.
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(p_password.toCharArray(), salt, 10000, 256)).getEncoded();
        // NO_WRAP keeps each part on one line. The 16 salt bytes encode to 24 characters and the
        // 32 hash bytes to 44, so the stored value is 69 characters long.
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    public void deleteUsersData(String[] p_whereCluses, String[] p_whereArgs)
            throws CustomException {

        String whereClause = "";
        try {
            openToWrite();
            whereClause = generateWhereClause(p_whereCluses);
            // The delete runs as a single statement without a transaction.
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
            // A null where clause makes SQLiteDatabase.delete remove every row of the table.
            m_database.delete(SERMONKEY_USERS, null, null);
            close();
        } catch (Throwable errors) {
            CustomLogHandler.printErrorlog(errors);
            throw new CustomException("error in deleteUsersData() function of DataBaseHelper.",
                    0, errors);
        }
    }
}
