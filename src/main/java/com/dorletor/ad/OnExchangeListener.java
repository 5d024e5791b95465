package com.dorletor.ad;

/**
 * 积分兑换回调
 */
public interface OnExchangeListener {
    void onExchange(int score);
}
