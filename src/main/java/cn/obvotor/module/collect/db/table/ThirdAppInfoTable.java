package cn.obvotor.module.collect.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * 用户应用表: AppInfo's fields
 */
public final class ThirdAppInfoTable {

    public static final String TABLE_NAME = "thirdAppInfo";

    private ThirdAppInfoTable() {
    }

    public static void createTable(SQLiteDatabase db) {
        Tables.create(db, TABLE_NAME, Tables.APP_INFO_COLUMNS);
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        Tables.upgrade(db, TABLE_NAME, Tables.APP_INFO_COLUMNS);
    }

    public static String getInsertSql() {
        return Tables.insertSql(TABLE_NAME, Tables.APP_INFO_COLUMNS);
    }

    public static void bindValues(SQLiteStatement statement, ContentValues values) {
        Tables.bind(statement, values, Tables.APP_INFO_COLUMNS);
    }
}
