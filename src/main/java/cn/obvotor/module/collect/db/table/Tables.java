package cn.obvotor.module.collect.db.table;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * The statements the tables share: an _id key and one column per entity field, each given as
 * "name TYPE" so that selection arguments, which are text, compare by the column's affinity.
 */
final class Tables {

    /** AppInfo's fields */
    static final String[] APP_INFO_COLUMNS = {
            "app_name TEXT", "package_name TEXT", "version_code TEXT", "installed_time INTEGER",
            "record_time INTEGER"};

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

    private static String name(String column) {
        return column.substring(0, column.indexOf(' '));
    }

    static String insertSql(String table, String[] columns) {
        String[] names = new String[columns.length];
        String[] marks = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            names[i] = name(columns[i]);
            marks[i] = "?";
        }
        return "INSERT INTO " + table + " (" + TextUtils.join(", ", names) + ") VALUES ("
                + TextUtils.join(", ", marks) + ")";
    }

    static void bind(SQLiteStatement statement, ContentValues values, String[] columns) {
        for (int i = 0; i < columns.length; i++) {
            DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(name(columns[i])));
        }
    }
}
