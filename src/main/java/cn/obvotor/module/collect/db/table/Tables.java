package cn.obvotor.module.collect.db.table;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * The statements the tables share: an _id key and one column per entity field.
 */
final class Tables {

    /** AppInfo's fields */
    static final String[] APP_INFO_COLUMNS = {
            "app_name", "package_name", "version_code", "installed_time", "record_time"};

    private Tables() {
    }

    static void create(SQLiteDatabase db, String table, String[] columns) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + BaseColumns._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + TextUtils.join(", ", columns) + ")");
    }

    /** Version 2 has no rows worth migrating, so older tables are built anew. */
    static void upgrade(SQLiteDatabase db, String table, String[] columns) {
        db.execSQL("DROP TABLE IF EXISTS " + table);
        create(db, table, columns);
    }

    static String insertSql(String table, String[] columns) {
        String[] marks = new String[columns.length];
        Arrays.fill(marks, "?");
        return "INSERT INTO " + table + " (" + TextUtils.join(", ", columns) + ") VALUES ("
                + TextUtils.join(", ", marks) + ")";
    }

    static void bind(SQLiteStatement statement, ContentValues values, String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(columns[i]));
        }
    }
}
