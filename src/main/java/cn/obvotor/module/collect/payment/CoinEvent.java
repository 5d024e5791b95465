package cn.obvotor.module.collect.payment;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏币事件
 * <p>CoinEvent</p>
 * <p>当游戏中的虚拟货币（以下简称：游戏币）数量经玩家游戏行为而有所增减时，使用{@link CoinEvent}事件记录。</p>
 * @see PaymentEvent
 * @see ItemEvent
 */
public class CoinEvent extends BaseEvent {

    /**游戏币数量*/
    protected int coinAmount;

    /**
     * 初始化参数
     * <p>实例化后生成{@link CoinEvent}事件使用</p>
     * @param context 上下文
     * @param playerId 用户ID
     * @param coinAmount 游戏币数量
     */
    public CoinEvent(Context context, String playerId, int coinAmount) {
        super(context);
        // CoinEvent carries no timestamp, so the payload holds only the base fields plus
        // coin_amount.
        this.coinAmount = coinAmount;
        this.playerId = playerId;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = super.toJson();
        result.put("coin_amount", this.coinAmount);
        return result;
    }

    @Override
    public JSONObject toEnvelope() throws JSONException {
        JSONObject envelope = new JSONObject();
        // The wrapper key "coin" marks this payload as a coin event.
        envelope.put("coin", this.toJson());
        return envelope;
    }
}
