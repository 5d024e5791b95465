package cn.obvotor.module.collect.task;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import cn.obvotor.device.info.AppMetaUtils;
import cn.obvotor.module.collect.cache.CollectCache;
import cn.obvotor.module.collect.cache.RecordCache;
import cn.obvotor.module.collect.entity.UploadResult;
import cn.obvotor.module.collect.storage.CollectPaths;
import cn.obvotor.module.collect.util.CollectManager;
import cn.obvotor.module.collect.util.JsonUtil;
import cn.obvotor.net.http.HttpUtil;
import cn.obvotor.sdk.common.task.BaseTask;

/**
 * 数据上传
 * <p>Posts the kept records, then the device report once a day. A failed post ends the run and
 * keeps what was not sent.</p>
 */
public class CollectTask extends BaseTask {

    private Context context;

    public CollectTask(Context context) {
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("charset", "UTF-8");
        headers.put("App-id", AppMetaUtils.getAppId(context));

        // The records are kept as a comma-terminated list of JSON objects.
        String records = RecordCache.INSTANCE.read(context);
        if (!TextUtils.isEmpty(records)) {
            HttpUtil.post(CollectPaths.Paths.recordsPath,
                    "[" + records.substring(0, records.length() - 1) + "]", headers);
            RecordCache.INSTANCE.clear(context);
        }

        if (!CollectCache.INSTANCE.hasDailyValue(context, 0, "result_entity")) {
            CollectManager manager = CollectManager.getInstance();
            String report = JsonUtil.buildReport(manager.collectDeviceInfo(context),
                    manager.getUserApps(context), manager.getSdkApps(context)).toString();
            String reply = HttpUtil.post(CollectPaths.Paths.mobilesPath, report, headers);
            manager.saveResult(context, 0, new UploadResult(reply, System.currentTimeMillis() / 1000));
        }
        return null;
    }
}
