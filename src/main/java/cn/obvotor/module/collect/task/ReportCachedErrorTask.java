package cn.obvotor.module.collect.task;

import android.content.Context;
import android.text.TextUtils;

import cn.obvotor.log.LogUtil;
import cn.obvotor.module.collect.cache.CacheType;
import cn.obvotor.module.collect.cache.DiskCache;
import cn.obvotor.module.collect.storage.CollectPaths;
import cn.obvotor.net.http.HttpUtil;

/**
 * 上传缓存的崩溃信息
 * <p>Posts the kept crash reports as one JSON array and clears them once the post succeeded.</p>
 */
public class ReportCachedErrorTask extends Thread {

    private Context context;

    public ReportCachedErrorTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DiskCache cache = new DiskCache(CacheType.ERROR_MSG_CACHE);
        try {
            // The reports are kept as a comma-terminated list of JSON objects.
            String reports = cache.read(context);
            if (!TextUtils.isEmpty(reports)) {
                HttpUtil.post(CollectPaths.Paths.crashdumpsPath,
                        "[" + reports.substring(0, reports.length() - 1) + "]", null);
                cache.clear(context);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }
}
