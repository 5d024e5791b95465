package com.dorletor.ad;

import android.app.Activity;
import android.content.Context;

/**
 * 横幅广告: shown over the activity's content
 */
public abstract class BannerAd extends Ad {

    protected Activity mActivity;
    /** Set while the banner is on screen. */
    protected boolean isShowBanner;

    public BannerAd(Context context, Activity activity) {
        super(context);
        mActivity = activity;
    }

    public abstract void closeAd();
}
