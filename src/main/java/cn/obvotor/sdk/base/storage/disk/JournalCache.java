package cn.obvotor.sdk.base.storage.disk;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * 日志结构的磁盘缓存
 * <p>JournalCache</p>
 * <p>A directory of string entries, each holding valueCount values, kept by DiskLruCache's journal;
 * past maxSize the least recently used entries are dropped.</p>
 */
public final class JournalCache {

    private final DiskLruCache cache;
    private final int valueCount;

    private JournalCache(DiskLruCache cache, int valueCount) {
        this.cache = cache;
        this.valueCount = valueCount;
    }

    /**
     * A directory written under another appVersion or valueCount is emptied and starts anew.
     */
    public static JournalCache open(File directory, int valueCount, int appVersion, long maxSize) throws IOException {
        return new JournalCache(DiskLruCache.open(directory, appVersion, valueCount, maxSize), valueCount);
    }

    /**
     * @return the entry's values read at once, or null when the key is absent
     */
    public Snapshot get(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        if (snapshot == null) {
            return null;
        }
        try {
            String[] values = new String[valueCount];
            for (int i = 0; i < valueCount; i++) {
                values[i] = snapshot.getString(i);
            }
            return new Snapshot(values);
        } finally {
            snapshot.close();
        }
    }

    /**
     * @return null while another edit of the same key is open
     */
    public Editor edit(String key) throws IOException {
        DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    public boolean remove(String key) throws IOException {
        return cache.remove(key);
    }

    /** 已存字节数 */
    public long size() {
        return cache.size();
    }

    public void close() throws IOException {
        cache.close();
    }

    public static final class Snapshot {
        private final String[] values;

        private Snapshot(String[] values) {
            this.values = values;
        }

        public String getString(int index) {
            return values[index];
        }
    }

    /**
     * Starts from the values the entry holds now; commit writes every index, an unwritten index
     * of a new entry as "".
     */
    public final class Editor {
        private final DiskLruCache.Editor editor;
        private final String[] values = new String[valueCount];

        private Editor(DiskLruCache.Editor editor) throws IOException {
            this.editor = editor;
            for (int i = 0; i < valueCount; i++) {
                values[i] = editor.getString(i);
            }
        }

        public void set(int index, String value) {
            values[index] = value;
        }

        /** Adds value to what the index holds now. */
        public void append(int index, String value) {
            values[index] = values[index] == null ? value : values[index] + value;
        }

        public void commit() throws IOException {
            for (int i = 0; i < valueCount; i++) {
                editor.set(i, values[i] == null ? "" : values[i]);
            }
            editor.commit();
        }
    }
}
