/*
 * Login session event whose resume and pause times, in seconds, are set by the caller through the
 * setters rather than stamped by the event itself. It serializes both times under the "login" key
 * and can be cloned so the shared fields are reused.
 */
package cn.obvotor.module.collect.payment;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登陆事件
 * <p>LoginEvent</p>
 * <p>玩家登录时发送LoginEvent事件，记录登录的渠道和时间，时间点一般有:onResume，onPause</p>
 */
public class LoginEvent extends BaseEvent implements Cloneable {

    /**进入游戏的时间，使用时间戳记录*/
    protected int resumeTimestamp;
    /**暂停游戏的时间*/
    protected int pauseTimestamp;

    /**
     * 初始化属性值
     * <p>创建实例后使用成员变量</p>
     * @param context 上下文
     */
    public LoginEvent(Context context) {
        super(context);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = super.toJson();
        // Both keys are always written, and a timestamp that was never set appears as 0.
        result.put("resume_timestamp", this.resumeTimestamp)
                .put("pause_timestamp", this.pauseTimestamp);

        return result;
    }

    public void setResumeTimestamp(int resumeTimestamp) {
        this.resumeTimestamp = resumeTimestamp;
    }

    @Override
    public JSONObject toEnvelope() throws JSONException {
        JSONObject envelope = new JSONObject();
        envelope.put("login", this.toJson());
        return envelope;
    }

    public void setPauseTimestamp(int pauseTimestamp) {
        this.pauseTimestamp = pauseTimestamp;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        LoginEvent c = null;
        try {
            // Object.clone makes a shallow field-by-field copy: the copy shares the same String
            // references but has its own int timestamps, which can then be set independently.
            c = (LoginEvent) super.clone();
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return c;
    }
}
