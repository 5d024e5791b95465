/*
 * Holds one session record in a lazily created singleton. onResume stamps a resume time,
 * updateAccount sets and stores the player id, flush stamps a pause time and uploads a clone, and
 * onPause flags the account to be cleared on the next resume. The same pendingRecord object is
 * kept across pause and resume cycles, so its fields are overwritten rather than replaced by a new
 * record.
 */
package cn.obvotor.module.collect.core;

import android.content.Context;

import cn.obvotor.module.collect.payment.BaseEvent;
import cn.obvotor.module.collect.payment.LoginEvent;
import cn.obvotor.module.collect.storage.PrefsStore;
import cn.obvotor.module.collect.task.RecordHandlerTask;

/**
 * 相当于一个小本本
 * 
 *
 */
public class CollectScheduler {

	//单例
    private static CollectScheduler instance = null;
    /**
     * Set to pendingRecord on each resume after the first; it refers to the same object, not a
     * copy.
     */
    private LoginEvent lastRecord;
    private LoginEvent pendingRecord;
    private boolean needsReset;

    private CollectScheduler() {
    }

    public static CollectScheduler getInstance() {
        if (instance == null) {
            instance = new CollectScheduler();
        }
        return instance;
    }
    
    /**
     * 记录恢复时间，需要时清除账号
     * @param context
     */
    public void onResume(Context context) {
        if (pendingRecord != null) {
            // The first resume creates the record; later resumes reuse it.
            lastRecord = pendingRecord;
        } else {
            pendingRecord = new LoginEvent(context);
        }
        // True only if onPause ran since the last resume; both the stored id and the record's id
        // are cleared, so the account must be set again.
        if (needsReset) {
            PrefsStore.getInstance(context).clearPlayerId();
            pendingRecord.setPlayerId(null);
            needsReset = false;
        }
        pendingRecord.setResumeTimestamp(currentTimeSeconds());
    }
	
    /**
     * 更新账号到本地存储
     * @param context
     * @param account
     */
    public void updateAccount(Context context, String account) {
        if (pendingRecord == null) {
            pendingRecord = new LoginEvent(context);
        }
        pendingRecord.setPlayerId(account);
        PrefsStore.getInstance(context).savePlayerId(account);
    }
    
    /**
     * 获取当前时间戳
     * @return
     */
    public int currentTimeSeconds() {
        // Seconds since the epoch, truncated to an int.
        return (int) (System.currentTimeMillis() / 1000);
    }
    
    /**
     * 执行上报任务
     * @param context
     */
    public void flush(Context context) {
        if (pendingRecord == null) {
            pendingRecord = new LoginEvent(context);
        }
        pendingRecord.setPauseTimestamp(currentTimeSeconds());
        try {
			// Sending a clone gives the task a snapshot while pendingRecord keeps changing; if
			// cloning fails, nothing is uploaded.
			new RecordHandlerTask(context, ((BaseEvent)pendingRecord.clone())).execute();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 标记需要重置账号，并清除本地存储的账号
     * @param context
     */
    public void onPause(Context context) {
        // The reset is deferred to the next onResume; the stored id is also cleared now.
        needsReset = true;
        PrefsStore.getInstance(context).clearPlayerId();
    }
}
