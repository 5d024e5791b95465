package cn.obvotor.module.collect.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import cn.obvotor.sdk.base.storage.disk.JournalCache;

/**
 * 数据收集缓存
 * <p>CollectCache</p>
 * */
public enum CollectCache {
    /**单例*/
    INSTANCE;

    /**
     * version and the value count of 2 are passed to JournalCache.open. Changing either may make
     * an existing journal unreadable.
     */
    private final int version = 1;
    /**
     * The journal lives in a directory literally named ".collectdata" under getFilesDir().
     */
    private final String dirName = ".collectdata";
    /**
     * The cap is 10 MiB, that is 10485760 bytes.
     */
    private final int maxBytes = 10 * 1024 * 1024;

    /**打开缓存文件
     * @param context 上下文
     * @return Journal 日志结构的记录
     * @throws java.io.IOException 文件读写异常
     * @throws IllegalArgumentException 非法参数
     * */
    private JournalCache openCache(Context context) throws IOException {
        // Callers that catch only IOException will not catch this exception.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        // A new JournalCache is opened on every call; each caller closes it when done.
        return JournalCache.open(
                new File(context.getFilesDir(), this.dirName),
                2,
                version,
                maxBytes
        );
    }

    /**构建每天的key
     * @param delta 往前推的天数
     * @param key 每天的key
     * @return String 返回每天key的值
     * */
    private String buildDailyKey(int delta, String key) {
        // The date prefix follows the device's default time zone and calendar. Example: with
        // delta=1 on 20240315, key "x" becomes "20240314x".
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -delta);
        // The pattern carries no explicit Locale, so the digits are formatted in the default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        key =  sdf.format(cal.getTime()) + key;

        return key;
    }

    /**读
     * @param snapshot 快照
     * @param valueIndex 值的索引
     * @return String 返回读到的值
     * @throws java.io.IOException
     */
    private String readString(JournalCache.Snapshot snapshot, int valueIndex) throws IOException {
        return snapshot.getString(valueIndex);
    }

    /**写
     * @param editor 编辑器
     * @param valueIndex 值的索引
     * @param value 值
     * @throws java.io.IOException
     * */
    private void writeString(JournalCache.Editor editor, int valueIndex, String value) throws IOException {
        editor.set(valueIndex, value);
    }

    /**获得每天的key的值
     * @param context 上下文 用于读取写入数据
     * @param delta 通过取上下文和时间差来唯一标识区分数据
     * @param key 数据的唯一名
     * @return String 返回由key标识的String数据
     * */
    public String getDailyValue(Context context, int delta, String key) {
        // Any IOException is printed and swallowed, so null means both "absent" and "failed to
        // read".
        key = buildDailyKey(delta, key);

        try {
            JournalCache dc = openCache(context);
            try {
                JournalCache.Snapshot sn = dc.get(key);
                if (sn != null) {
                    return readString(sn, 0);
                }
            } finally {
                dc.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**获得上下文中的值
     * @param context 上下文 为属性提供读取方案
     * @param key 属性缓存的键
     * @return String 返回属性值
     * @throws java.io.IOException
     * */
    public String getValue(Context context, String key) throws IOException {
        // Unlike the daily variant, this method lets IOException reach the caller.
        JournalCache dc = openCache(context);

        String value = null;
        try {
            JournalCache.Snapshot sn = dc.get(key);
            if (sn != null) {
                value = readString(sn, 0);
            }
        } finally {
            dc.close();
        }
        return value;
    }

    /**放数据
     * @param context 上下文 为属性提供写入方案
     * @param delta 往前推的天数
     * @param key 键
     * @param value 值
     */
    public void putDailyValue(Context context, int delta, String key, String value) {
        // A null value is silently ignored. An empty string is stored, but hasDailyValue treats it
        // as absent.
        if (value != null) {
            try {
                JournalCache dc = openCache(context);
                try {
                    // The key is built after the cache opens, but it still uses the same date as
                    // getDailyValue for the same delta.
                    key = buildDailyKey(delta, key);
                    // edit() may return null in some journal implementations, for example while
                    // another edit is open. That would throw a NullPointerException here, and this
                    // catch does not handle it.
                    JournalCache.Editor editor = dc.edit(key);
                    writeString(editor, 0, value);
                    editor.commit();
                } finally {
                    dc.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**存放属性值
     * @param context 上下文
     * @param key 键
     * @param value 值
     */
    public void putValue(Context context, String key, String value) {
        if (value != null) {
            try {
                JournalCache dc = openCache(context);
                try {
                    JournalCache.Editor editor = dc.edit(key);
                    writeString(editor, 0, value);
                    editor.commit();
                } finally {
                    dc.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**检查一个N天前的值是否存在
     * @param context 上下文
     * @param delta 几天前
     * @param key 键
     * @return boolean 存在返回true
     * */
    public boolean hasDailyValue(Context context, int delta, String key) {
        String result = getDailyValue(context, delta, key);
        if (!TextUtils.isEmpty(result)) {
            return true;
        }
        return false;
    }

    /**移除每天的值
     * @param context 上下文
     * @param delta 天数
     * @param key 存储属性的键
     */
    public void removeDailyValue(Context context, int delta, String key) {
        // A missing key, like an I/O failure, is not reported to the caller.
        key = buildDailyKey(delta, key);
        try {
            JournalCache dc = openCache(context);
            dc.remove(key);
            dc.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
