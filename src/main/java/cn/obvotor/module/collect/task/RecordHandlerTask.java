package cn.obvotor.module.collect.task;

import android.content.Context;

import cn.obvotor.module.collect.cache.RecordCache;
import cn.obvotor.module.collect.payment.BaseEvent;
import cn.obvotor.sdk.common.task.BaseTask;

/**
 * 记录事件
 * <p>Keeps the event's envelope in RecordCache until CollectTask uploads it.</p>
 */
public class RecordHandlerTask extends BaseTask {

    private Context context;
    private BaseEvent event;

    public RecordHandlerTask(Context context, BaseEvent event) {
        this.context = context;
        this.event = event;
    }

    @Override
    public Object call() throws Exception {
        RecordCache.INSTANCE.append(context, event.toEnvelope().toString());
        return null;
    }
}
