package com.dorletor.ad;

import android.content.Context;

/**
 * 积分墙
 */
public abstract class IntegralWall extends Ad {

    /** The config name this wall was registered under. */
    public String platName;
    protected OnExchangeListener mListener;

    public IntegralWall(Context context, OnExchangeListener listener) {
        super(context);
        mListener = listener;
    }

    /** Reports the score earned on the wall through the listener. */
    public abstract void exchange();
}
