/*
 * Singleton that keeps one comma-separated record string under a fixed key, in a journal cache
 * whose location, value count and byte limit come from CacheType.RECORD_MSG_CACHE. Every method
 * opens a fresh JournalCache, does one operation and closes it, so nothing stays open between
 * calls and callers need no particular call order. append grows the stored string, read returns it
 * whole, size reports the journal's size and clear drops the entry.
 */
package cn.obvotor.module.collect.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import cn.obvotor.sdk.base.storage.disk.JournalCache;

/**
 * <p>RecordCache</p>
 * <p>记录缓存的操作</p>
 **/
public enum RecordCache {
    /**单例*/
    INSTANCE;

    private final int version = 1;

    private final String key = "record";

    /**
     * A null context throws IllegalArgumentException before any disk access; the journal directory
     * sits under the app's files directory.
     */
    private JournalCache openCache(Context context) throws IOException, IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        return JournalCache.open(
                new File(context.getFilesDir(), CacheType.RECORD_MSG_CACHE.getCacheName()),
                CacheType.RECORD_MSG_CACHE.getValueCount(),
                version,
                CacheType.RECORD_MSG_CACHE.getMaxBytes()
        );
    }

    public String read(Context context) throws IOException {
        JournalCache cache = openCache(context);
        JournalCache.Snapshot snapshot = cache.get(key);
        String value = null;
        if (snapshot != null) {
            value = snapshot.getString(0);
            cache.close();
        } else {
            cache.close();
        }
        return value;
    }

    public void append(Context context, String value) throws IOException {
        if (value != null) {
            JournalCache cache = openCache(context);
            try {
                JournalCache.Editor editor = cache.edit(key);
                // Each value is written with a trailing comma as the separator, so "a" is written
                // as "a,".
                editor.append(0, value + ",");
                editor.commit();
            } finally {
                cache.close();
            }
        }
    }

    /**
     * size is the size of the whole journal, not just the "record" entry.
     */
    public long size(Context context) throws IOException {
        JournalCache cache = openCache(context);
        long value = cache.size();
        cache.close();
        return value;
    }

    public void clear(Context context) throws IOException {
        JournalCache cache = openCache(context);
        cache.remove(key);
        cache.close();
    }
}
