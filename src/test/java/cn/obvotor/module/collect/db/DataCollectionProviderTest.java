package cn.obvotor.module.collect.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionProviderTest {

    private static final String BASE = "content://com.altetix.sdk.collection.provider.DataCollectionProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues app(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("installed_time", 1000L);
        return values;
    }

    private String column(Uri uri, String column) {
        try (Cursor cursor = resolver.query(uri, new String[] {column}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void deviceRowsInsertUpdateDelete() {
        Uri table = Uri.parse(BASE + "deviceInfo");
        ContentValues values = new ContentValues();
        values.put("imei", "111");
        values.put("operators", 2);
        Uri row = resolver.insert(table, values);
        assertEquals("111", column(row, "imei"));
        assertEquals("vnd.android.cursor.item/datacollection-deviceinfo", resolver.getType(row));

        values.put("imei", "222");
        assertEquals(1, resolver.update(row, values, null, null));
        assertEquals("222", column(row, "imei"));
        assertEquals(1, resolver.delete(table, "imei = ?", new String[] {"222"}));
        assertEquals(null, column(row, "imei"));
    }

    @Test
    public void appTablesBulkAndBatch() throws Exception {
        Uri third = Uri.parse(BASE + "thirdAppInfo");
        assertEquals(2, resolver.bulkInsert(third, new ContentValues[] {app("a.b"), app("c.d")}));
        try (Cursor cursor = resolver.query(third, null, "installed_time = ?", new String[] {"1000"}, "package_name")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToLast();
            assertEquals("c.d", cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
        }

        Uri mounted = Uri.parse(BASE + "mountedSdkAppInfo");
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        batch.add(ContentProviderOperation.newInsert(mounted).withValues(app("e.f")).build());
        batch.add(ContentProviderOperation.newInsert(mounted).withValues(app("g.h")).build());
        long id = ContentUris.parseId(resolver.applyBatch(
                "com.altetix.sdk.collection.provider.DataCollectionProvider", batch)[1].uri);
        assertEquals("g.h", column(ContentUris.withAppendedId(mounted, id), "package_name"));
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(mounted, id), null, null));

        try {
            resolver.insert(Uri.parse(BASE + "unknown"), app("x"));
            fail("unknown URI accepted");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("unknown"));
        }
    }
}
