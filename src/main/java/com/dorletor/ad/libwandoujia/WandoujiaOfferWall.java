/*
 * Opens the Wandoujia app wall for a fixed ID; exchange, destroy and onInitialize are empty, so
 * nothing here calls the exchange listener, and show always returns false.
 */
package com.dorletor.ad.libwandoujia;

import android.content.Context;

import com.dorletor.ad.IntegralWall;
import com.dorletor.ad.OnExchangeListener;
import com.wandoujia.ads.sdk.Ads;

public class WandoujiaOfferWall extends IntegralWall {

	private static final String APPWALL_ID = "YOUR_WANDOUJIA_APPWALL_ID";

	public WandoujiaOfferWall(Context context, OnExchangeListener listener) {
		super(context, listener);
	}

	@Override
	public void destroy() {

	}

	@Override
	public void exchange() {

	}

	@Override
	protected void onInitialize() {

	}

	@Override
	public boolean show() {
		Ads.showAppWall(mContext, APPWALL_ID);
		return false;
	}

}
