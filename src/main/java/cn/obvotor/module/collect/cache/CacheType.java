/*
 * Fixed settings for two disk caches: each constant carries a cache name, a directory name, a byte
 * limit and a value count, which RecordCache passes to JournalCache.open.
 */
package cn.obvotor.module.collect.cache;

/**
 * <p>CacheType</p>
 */
public enum CacheType {

    /**错误信息缓存*/
    ERROR_MSG_CACHE("ngds_error_msg", "error_msg", 11 * 1024L, 2),
    /**记录日志缓存*/
    RECORD_MSG_CACHE("ngds_record", "record", Integer.MAX_VALUE, 5);
    private String dirName;
    /**
     * Byte limit: ERROR_MSG_CACHE gets 11 * 1024 = 11264 bytes, and RECORD_MSG_CACHE gets
     * Integer.MAX_VALUE widened to long.
     */
    private long maxBytes;
    private int valueCount;
    private String cacheName;
    /**
     * @param cacheName 缓存名
     * @param dirName 目录名
     * @param maxBytes 最大字节数
     * @param valueCount 期望的值数目
     */
    CacheType(String cacheName, String dirName, long maxBytes, int valueCount) {
        this.cacheName = cacheName;
        this.dirName = dirName;
        this.maxBytes = maxBytes;
        this.valueCount = valueCount;
    }

    public String getDirName() {
        return dirName;
    }

    public long getMaxBytes() {
        return maxBytes;
    }

    public int getValueCount() {
        return valueCount;
    }

    public String getCacheName() {
        return cacheName;
    }
}
