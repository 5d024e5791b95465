/*
 * Shows a full-screen interstitial through the Wandoujia SDK's showAppWidget call; destroy and
 * onInitialize do nothing, and show returns true whatever the call does.
 */
package com.dorletor.ad.libwandoujia;

import android.content.Context;

import com.dorletor.ad.Ad;
import com.wandoujia.ads.sdk.Ads;

public class WandoujiaAd extends Ad {

	private static final String INTERSTITIAL_ID = "YOUR_WANDOUJIA_INTERSTITIAL_ID";

	public WandoujiaAd(Context context) {
		super(context);
	}

	@Override
	public void destroy() {

	}

	@Override
	protected void onInitialize() {

	}

	@Override
	public boolean show() {
		Ads.showAppWidget(mContext, null, INTERSTITIAL_ID, Ads.ShowMode.FULL_SCREEN);
		return true;
	}

}
