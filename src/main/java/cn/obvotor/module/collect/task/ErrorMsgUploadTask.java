package cn.obvotor.module.collect.task;

import android.content.Context;

import org.json.JSONArray;

import cn.obvotor.log.LogUtil;
import cn.obvotor.module.collect.cache.CacheType;
import cn.obvotor.module.collect.cache.DiskCache;
import cn.obvotor.module.collect.entity.ErrorMsg;
import cn.obvotor.module.collect.storage.CollectPaths;
import cn.obvotor.net.http.HttpException;
import cn.obvotor.net.http.HttpUtil;

/**
 * 崩溃信息上传
 * <p>Posts one crash report; when the post fails, keeps it for ReportCachedErrorTask.</p>
 */
public class ErrorMsgUploadTask extends Thread {

    private Context context;
    private ErrorMsg errorMsg;
    private volatile boolean finished;

    public ErrorMsgUploadTask(Context context, ErrorMsg errorMsg) {
        this.context = context;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        try {
            try {
                HttpUtil.post(CollectPaths.Paths.crashdumpsPath,
                        new JSONArray().put(errorMsg.toJson()).toString(), null);
            } catch (HttpException e) {
                LogUtil.error("crash report not sent (%d), kept", e.getCode());
                new DiskCache(CacheType.ERROR_MSG_CACHE).write(context, errorMsg.toJson().toString());
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Stops waiting for the upload. */
    public void cancel() {
        finished = true;
        interrupt();
    }
}
