package cn.obvotor.module.collect.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obvotor.sdk.base.storage.disk.JournalCache;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void collectCacheDailyValues() throws Exception {
        CollectCache cache = CollectCache.INSTANCE;
        assertFalse(cache.hasDailyValue(app, 0, "k"));
        cache.putDailyValue(app, 0, "k", "today");
        cache.putDailyValue(app, 1, "k", "yesterday");
        assertEquals("today", cache.getDailyValue(app, 0, "k"));
        assertEquals("yesterday", cache.getDailyValue(app, 1, "k"));
        cache.putDailyValue(app, 0, "empty", "");
        assertFalse(cache.hasDailyValue(app, 0, "empty"));

        cache.removeDailyValue(app, 1, "k");
        assertFalse(cache.hasDailyValue(app, 1, "k"));
        assertTrue(cache.hasDailyValue(app, 0, "k"));

        cache.putValue(app, "device_info", "{}");
        assertEquals("{}", cache.getValue(app, "device_info"));
    }

    @Test
    public void diskCacheKeepsCommaList() throws Exception {
        DiskCache cache = new DiskCache(CacheType.RECORD_MSG_CACHE);
        cache.write(app, "a");
        cache.write(app, "b");
        assertEquals("a,b,", cache.read(app));
        cache.clear(app);
        assertNull(cache.read(app));
    }

    @Test
    public void errorCacheCapIsKept() throws Exception {
        DiskCache cache = new DiskCache(CacheType.ERROR_MSG_CACHE);
        char[] fiveKiB = new char[5 * 1024];
        Arrays.fill(fiveKiB, 'x');
        cache.write(app, new String(fiveKiB));
        cache.write(app, new String(fiveKiB));
        assertEquals(2 * (5 * 1024 + 1), cache.read(app).length());
        cache.write(app, new String(fiveKiB));
        assertNull(cache.read(app));
    }

    @Test
    public void recordCacheAppendSizeClear() throws Exception {
        RecordCache cache = RecordCache.INSTANCE;
        assertNull(cache.read(app));
        cache.append(app, "{\"a\":1}");
        cache.append(app, "{\"b\":2}");
        assertEquals("{\"a\":1},{\"b\":2},", cache.read(app));
        assertEquals(16, cache.size(app));
        cache.clear(app);
        assertNull(cache.read(app));
        assertEquals(0, cache.size(app));
    }

    @Test
    public void cachesCloseTheirJournals() throws Exception {
        CollectCache.INSTANCE.putValue(app, "k", "v");
        int before = openFiles();
        for (int i = 0; i < 20; i++) {
            CollectCache.INSTANCE.getDailyValue(app, 0, "k");
            CollectCache.INSTANCE.getValue(app, "k");
            CollectCache.INSTANCE.removeDailyValue(app, 0, "k");
            RecordCache.INSTANCE.size(app);
        }
        assertTrue(openFiles() - before < 10);
    }

    private static int openFiles() {
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void journalPersistsAndStartsEmptyUnderAnotherVersion() throws Exception {
        File dir = new File(app.getFilesDir(), "journal");
        JournalCache cache = JournalCache.open(dir, 2, 1, 1024);
        JournalCache.Editor editor = cache.edit("key");
        editor.set(1, "second");
        editor.commit();
        cache.close();

        cache = JournalCache.open(dir, 2, 1, 1024);
        assertEquals("", cache.get("key").getString(0));
        assertEquals("second", cache.get("key").getString(1));
        cache.close();

        assertNull(JournalCache.open(dir, 2, 2, 1024).get("key"));
    }
}
