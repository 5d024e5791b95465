/*
 * Records a player's level together with either a join time or a leave time. Callers build the
 * event, call markJoin or markLeave to stamp the current second, and then serialize it under the
 * "level" key.
 */
package cn.obvotor.module.collect.payment;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩家角色等级事件
 * <p>LevelEvent</p>
 * <p>记录玩家进入或离开游戏世界时的等级信息。</p>
 *
 */
public class LevelEvent extends BaseEvent {

    /**玩家进入时间*/
    protected int joinTimestamp;
    /**玩家离开时间*/
    protected int leaveTimestamp;
    /**玩家当前等级*/
    protected int playerLevel;

    /**
     * 初始化方法
     * <p>实例化用于记录用户的当前等级，属性详见成员变量定义</p>
     * @param context 上下文
     * @param playerId 玩家ID
     * @param playerLevel 玩家当前等级
     */
    public LevelEvent(Context context, String playerId, int playerLevel) {
        super(context);
        this.playerId = playerId;
        this.playerLevel = playerLevel;
    }


    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = super.toJson();
        // A zero join time means markJoin was never called. A nonzero join time wins, so after
        // both markJoin and markLeave only join_timestamp is written, and with neither call
        // leave_timestamp is written as 0.
        if (this.joinTimestamp != 0) {
            result.put("join_timestamp", this.joinTimestamp);
        } else {
            result.put("leave_timestamp", this.leaveTimestamp);
        }
        result.put("player_level", this.playerLevel);
        return result;
    }


    @Override
    public JSONObject toEnvelope() throws JSONException {
        JSONObject envelope = new JSONObject();
        envelope.put("level", this.toJson());
        return envelope;
    }

    /**标记一个进入时间戳*/
    public void markJoin() {
        this.joinTimestamp = this.currentTimestamp();
    }

    /**标记一个离开时间戳*/
    public void markLeave() {
        this.leaveTimestamp = this.currentTimestamp();
    }
}
