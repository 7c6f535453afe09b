/*
 * Holds the database file name, version and directory, and the table and column names that the
 * DAOs combine into SQL. Each table constant is followed by the names of its columns. The DAOs
 * pass these to SQLiteDatabase helpers and to string-built queries, so a value changed here
 * changes the SQL they produce.
 */
package com.alrinia.db;

public class DBConstant {

    /**
     * These three values describe the database itself rather than any table: its file name, a
     * version of 1 and a folder name.
     */
    public static final String DATABASE_NAME = "ServiceMonkey.sqlite";
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_DIR = "databases";

    /**
     * Area and location use identical column names, and every table here has an nId column, so a
     * column constant alone does not say which table it belongs to. Queries always pair it with
     * the table constant.
     */
    public static final String SERMONKEY_AREA = "SerMonkey_Area";
    public static final String SERMONKEY_AREA_ID = "nId";
    public static final String SERMONKEY_AREA_NAME = "sName";
    public static final String SERMONKEY_AREA_SORT_ORDER_NO = "nSortOrderNo";
    public static final String SERMONKEY_AREA_DELETED = "bDeleted";
    public static final String SERMONKEY_AREA_STATUS = "nStatus";

    public static final String SERMONKEY_LOCATION = "SerMonkey_Location";
    public static final String SERMONKEY_LOCATION_ID = "nId";
    public static final String SERMONKEY_LOCATION_NAME = "sName";
    public static final String SERMONKEY_LOCATION_SORT_ORDER_NO = "nSortOrderNo";
    public static final String SERMONKEY_LOCATION_DELETED = "bDeleted";
    public static final String SERMONKEY_LOCATION_STATUS = "nStatus";


    /**
     * Three columns, in the order that the three-placeholder positional INSERT in WorkTypeDao
     * binds them: id, name, then sort order.
     */
    public static final String SERMONKEY_WORKTYPE = "SerMonkey_WorkType";
    public static final String SERMONKEY_WORKTYPE_ID = "nId";
    public static final String SERMONKEY_WORKTYPE_NAME = "sName";
    public static final String SERMONKEY_WORKTYPE_SORT_ORDER_NO = "nSortOrderNo";


    /**
     * Eight columns. The positional INSERT in UsersDao binds eight values in this same sequence,
     * so it relies on the table's real column order matching it.
     */
    public static final String SERMONKEY_USERS = "SerMonkey_Users";
    public static final String SERMONKEY_USERS_ID = "nId";
    /**
     * The user id has its own column beside nId. insertUsersData checks for duplicates against
     * this column, not against nId.
     */
    public static final String SERMONKEY_USERS_USER_ID = "nUserId";
    public static final String SERMONKEY_USERS_EMAIL = "sEmail";
    public static final String SERMONKEY_USERS_USER_NAME = "sUserName";
    public static final String SERMONKEY_USERS_DISPLAY_NAME = "sDisplayName";
    public static final String SERMONKEY_USERS_LAST_LOGIN = "sLastLogin";
    public static final String SERMONKEY_USERS_LAST_SYNCDATE = "dLastSyncDate";
    public static final String SERMONKEY_USERS_PASSWORD = "sUserPassword";

    public static final String SERMONKEY_MAINTENANCELIST = "SerMonkey_MaintenanceList";
    public static final String SERMONKEY_MAINTENANCELIST_ID = "nId";
    public static final String SERMONKEY_MAINTENANCELIST_LATITUDE = "sLatitude";

    public static final String SERMONKEY_MAINTENANCELIST_LONGITUDE = "sLongitude";
    public static final String SERMONKEY_MAINTENANCELIST_USER_ID = "nUserId";
    public static final String SERMONKEY_MAINTENANCELIST_TICKET_ID = "nTicketId";
    public static final String SERMONKEY_MAINTENANCELIST_DESCRIPTION = "sDescription";
    public static final String SERMONKEY_MAINTENANCELIST_COST = "nCost";
    public static final String SERMONKEY_MAINTENANCELIST_CAPTURED_ADDRESS = "sCapturedAddress";
    public static final String SERMONKEY_MAINTENANCELIST_LOCATION = "sLocation";

    public static final String SERMONKEY_MAINTENANCELIST_WORK_TYPE = "sWorkType";
    public static final String SERMONKEY_MAINTENANCELIST_ROOM_NO = "sRoomNumber";
    public static final String SERMONKEY_MAINTENANCELIST_IS_PENDING = "bIsPending";
    public static final String SERMONKEY_MAINTENANCELIST_IS_DELETED = "bDeleted";
    public static final String SERMONKEY_MAINTENANCELIST_FILE_NAME = "sFileName";
    public static final String SERMONKEY_MAINTENANCELIST_ASSET_TYPE = "nAssetType";
    public static final String SERMONKEY_MAINTENANCELIST_URGENCY_LEVEL = "sUrgencyLevel";
    public static final String SERMONKEY_MAINTENANCELIST_MAINTENANCE_ID = "nMaintenanceId";
    public static final String SERMONKEY_MAINTENANCELIST_LANG_FLAG = "sLangFlag";
    public static final String SERMONKEY_MAINTENANCELIST_AREA = "sArea";
    public static final String SERMONKEY_MAINTENANCELIST_STATUS = "nStatus";
    public static final String SERMONKEY_MAINTENANCELIST_REPORTED_ON = "sReportedOn";
    public static final String SERMONKEY_MAINTENANCELIST_UPDATED_ON = "sUpdatedOn";

}
