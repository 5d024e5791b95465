package com.dorletor.ad;

import android.content.Context;

/**
 * 广告平台适配器的基类
 */
public abstract class Ad {

    protected Context mContext;

    public Ad(Context context) {
        mContext = context;
        onInitialize();
    }

    /** Called from the constructor, before a subclass's own fields are set. */
    protected abstract void onInitialize();

    /**
     * @return whether the ad was shown
     */
    public abstract boolean show();

    public abstract void destroy();
}
