package cn.obvotor.module.collect.payment;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品消费事件
 * <p>ItemEvent</p>
 * <p>玩家游戏内行为可使玩家消费游戏币而获得游戏内物品，发生类似的游戏内虚拟物品交易时，需要记录游戏内物品相关信息。</p>
 * @see CoinEvent
 * @see PaymentEvent
 * */
public class ItemEvent extends BaseEvent {

    /**购买物品的时间*/
    protected int timestamp;
    /**购买物品的ID*/
    protected String itemId;
    /**物品数量*/
    protected int itemAmount;
    /**物品名称*/
    protected String itemName;
    /**购买物品需要的金额*/
    protected int coinAmount;

    /**
     * 初始化相关属性数据
     * <p>实例化生产{@link cn.obvotor.module.collect.payment.ItemEvent}，使用其含有的属性
     * @param context 上下文
     * @param playerId 玩家ID
     * @param itemId 物品ID
     * @param itemName 物品名
     * @param itemAmount 物品数量
     * @param coinAmount 金额
     */
    public ItemEvent(Context context, String playerId, String itemId, String itemName, int itemAmount, int coinAmount) {
        super(context);
        // The purchase time is taken when the object is created.
        this.timestamp = this.currentTimestamp();
        this.playerId = playerId;
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemAmount = itemAmount;
        this.coinAmount = coinAmount;
    }


    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = super.toJson();
        result.put("timestamp", this.timestamp);
        result.put("item_id", this.itemId);
        result.put("item_name", this.itemName);
        result.put("item_amount", this.itemAmount);
        // coinAmount is the game-coin price as an int. It is a different quantity from
        // PaymentEvent.amount, which is real money.
        result.put("coin_amount", this.coinAmount);
        return result;
    }

    @Override
    public JSONObject toEnvelope() throws JSONException {
        JSONObject envelope = new JSONObject();
        // The envelope key is "consumption", not "item", so don't rename it to match the class.
        envelope.put("consumption", this.toJson());
        return envelope;
    }
}
