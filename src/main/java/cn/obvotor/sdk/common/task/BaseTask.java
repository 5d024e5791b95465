package cn.obvotor.sdk.common.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.obvotor.log.LogUtil;

/**
 * 后台任务
 * <p>BaseTask</p>
 * <p>execute() runs call() on the SDK's one background thread, so tasks run one after another in
 * the order they were started, then hands what it returned to onResult.</p>
 */
public abstract class BaseTask implements Callable<Object> {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private volatile boolean running;

    public void execute() {
        running = true;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onResult(call());
                } catch (Exception e) {
                    LogUtil.logException(e);
                } finally {
                    running = false;
                }
            }
        });
    }

    /** True from execute() until the run has ended. */
    public boolean isRunning() {
        return running;
    }

    protected void onResult(Object result) throws Exception {
    }
}
