/*
 * Payment event built in one step: the constructor takes every payment field and stamps the
 * creation time in seconds. toJson adds these fields to the shared ones, and toEnvelope nests the
 * result under the "payment" key.
 */
package cn.obvotor.module.collect.payment;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值事件API
 * <p>PaymentEvent</p>
 * <p>记录用户充值，需要上报的属性包含此次充值的真实金额和充值渠道。</p>
 * @see ItemEvent
 * @see CoinEvent
 */
public class PaymentEvent extends BaseEvent {

    /**支付时间*/
    protected int timestamp;
    /**钱币数额*/
    protected float amount;
    /**支付渠道*/
    protected String paymentChannel;
    /**货币类型*/
    protected String currency;
    /**游戏币数量*/
    protected int coinAmount;
    /**订单id*/
    protected String orderId;
    /**玩家等级*/
    protected int level;

    /**
     * 初始化属性
     * <p>实例化生成事件</p>
     * @param context 上下文
     * @param playerId 用户id
     */
    public PaymentEvent(Context context, String playerId, float amount, String paymentChannel, String currency, int coinAmount, String orderId, int level) {
        super(context);
        // The time is taken when the event is built, not when it is serialized or sent.
        this.timestamp = this.currentTimestamp();
        this.playerId = playerId;
        this.amount = amount;
        this.paymentChannel = paymentChannel;
        this.currency = currency;
        this.coinAmount = coinAmount;
        this.orderId = orderId;
        this.level = level;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = super.toJson();
        result.put("timestamp", this.timestamp);
        // The float amount is widened to double by put, so a value like 6.99f is written as about
        // 6.98999977 rather than 6.99.
        result.put("amount", this.amount);
        result.put("payment_channel", this.paymentChannel);
        result.put("currency", this.currency);
        result.put("coin_amount", this.coinAmount);
        result.put("order_id", this.orderId);
        result.put("level", this.level);

        return result;
    }

    @Override
    public JSONObject toEnvelope() throws JSONException {
        JSONObject envelope = new JSONObject();
        envelope.put("payment", this.toJson());
        return envelope;
    }
}
