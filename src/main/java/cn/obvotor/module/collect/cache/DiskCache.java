package cn.obvotor.module.collect.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import cn.obvotor.sdk.base.storage.disk.JournalCache;

/**
 * 磁盘缓存
 */
public class DiskCache {
    /**键值*/
    private String key;
    /**路径名*/
    private String dirName;
    /**最大字节*/
    private long maxBytes;

    /**
     * 参数初始化
     * @param cacheType 缓存类型
     * */
    public DiskCache(CacheType cacheType) {
        // Note the swap: key takes the enum's dirName, and the directory takes its cacheName. For
        // ERROR_MSG_CACHE that means the key is "error_msg" and the directory is "ngds_error_msg".
        this.key = cacheType.getDirName();
        this.dirName = cacheType.getCacheName();
        this.maxBytes = cacheType.getMaxBytes();
    }

    /**
     * 打开缓存文件
     * @param context 上下文
     * @return Journal 日志结构的缓存文件
     * @throws java.io.IOException 文件读写异常
     * @throws IllegalArgumentException 非法参数异常
     * */
    private JournalCache openCache(Context context) throws IOException, IllegalArgumentException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        // The value count here is fixed at 2 and the version at 1, and it ignores
        // cacheType.getValueCount().
        return JournalCache.open(
                new File(context.getFilesDir(), this.dirName),
                2,
                1,
                maxBytes
        );
    }

    /**
     * 读
     * @param context 上下文
     * @return String
     * @throws java.io.IOException 读文件异常
     */
    public synchronized String read(Context context) throws IOException {
        // read and clear are synchronized but write is not, so a write can run alongside either
        // one.
        JournalCache cache = openCache(context);
        JournalCache.Snapshot snapshot = cache.get(key);
        String value = null;
        if (snapshot != null) {
            // This returns the raw comma-terminated list. Example: after writing "a" and then "b",
            // the result is "a,b,".
            value = snapshot.getString(0);
            cache.close();
        } else {
            cache.close();
        }
        return value;
    }

    /**
     * 写
     * @param context 上下文
     * @param value 写的值
     * @throws java.io.IOException 写文件异常
     * */
    public void write(Context context, String value) throws IOException {
        if (value != null) {

            JournalCache cache = openCache(context);

            try {
                JournalCache.Editor editor = cache.edit(key);
                // Each value is appended with a trailing comma. A value that itself contains a comma
                // cannot be told apart when it is read back.
                editor.append(0, value + ",");
                editor.commit();
            } finally {
                cache.close();
            }
        }
    }

    /**
     * 清除缓存文件
     *
     * @param context 上下文
     * @throws java.io.IOException 写文件异常
     */
    public synchronized void clear(Context context) throws IOException {

        JournalCache cache = openCache(context);

        cache.remove(key);
        cache.close();
    }
}
