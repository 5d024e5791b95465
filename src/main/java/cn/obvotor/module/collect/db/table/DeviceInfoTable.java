package cn.obvotor.module.collect.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * 设备信息表: DeviceInfo's fields
 */
public final class DeviceInfoTable {

    public static final String TABLE_NAME = "deviceInfo";

    /** DeviceInfo's fields */
    static final String[] COLUMNS = {"imei TEXT", "imsi TEXT", "iccid TEXT", "mac TEXT",
            "device_model TEXT", "version_code TEXT", "operators INTEGER", "record_time INTEGER"};

    private DeviceInfoTable() {
    }

    public static void createTable(SQLiteDatabase db) {
        Tables.create(db, TABLE_NAME, COLUMNS);
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        Tables.upgrade(db, TABLE_NAME, COLUMNS);
    }

    public static String getInsertSql() {
        return Tables.insertSql(TABLE_NAME, COLUMNS);
    }

    public static void bindValues(SQLiteStatement statement, ContentValues values) {
        Tables.bind(statement, values, COLUMNS);
    }
}
