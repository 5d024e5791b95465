/*
 * Mission event carrying the mission id and name plus one join or leave time. markJoin and
 * markLeave stamp the current second, and toEnvelope nests the JSON under the "mission" key.
 */
package cn.obvotor.module.collect.payment;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务事件
 * <p>MissionEvent</p>
 * <p>玩家所有主线、支线、挑战等任务的触发事件。</p>
 */
public class MissionEvent extends BaseEvent {

    /**进入时间*/
    protected int joinTimestamp;
    /**离开的时间*/
    protected int leaveTimestamp;
    /**任务ID*/
    protected String missionId;
    /**任务名*/
    protected String missionName;

    /**
     * 初始化属性
     * <p>实例成功后使用成员变量</p>
     * @param context 上下文
     * @param playerId 玩家ID
     * @param missionId 任务ID
     * @param missionName 任务名
     */
    public MissionEvent(Context context, String playerId, String missionId, String missionName) {
        super(context);
        this.playerId = playerId;
        this.missionId = missionId;
        this.missionName = missionName;
    }


    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = super.toJson();
        // A null missionId or missionName removes the key instead of writing null, because
        // org.json's put drops null values.
        result.put("mission_id", this.missionId);
        result.put("mission_name", this.missionName);
        // The join time takes precedence when nonzero: if both markJoin and markLeave ran, only
        // join_timestamp appears, and if neither ran, leave_timestamp is written as 0.
        if (this.joinTimestamp != 0) {
            result.put("join_timestamp", this.joinTimestamp);
        } else {
            result.put("leave_timestamp", this.leaveTimestamp);
        }
        return result;
    }

    @Override
    public JSONObject toEnvelope() throws JSONException {
        JSONObject envelope = new JSONObject();
        envelope.put("mission", this.toJson());
        return envelope;
    }

    /**标识一个加入时间*/
    public void markJoin() {
        this.joinTimestamp = this.currentTimestamp();
    }

    /**标识一个离开时间*/
    public void markLeave() {
        this.leaveTimestamp = this.currentTimestamp();
    }
}
