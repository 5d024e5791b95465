/*
 * Attaches a Wandoujia banner to the activity's content inside an inflated full-size container,
 * and takes it down again. show inflates the container, lets the SDK fill its inner group, adds
 * the container to the activity and starts auto-scroll; closeAd and destroy undo those steps in
 * the same way. The isShowBanner flag is set last in show and guards the teardown, so it runs only
 * while a banner is up.
 */
package com.dorletor.ad.libwandoujia;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorletor.ad.BannerAd;
import com.wandoujia.ads.sdk.Ads;
import com.wandoujia.ads.sdk.widget.AdBanner;

public class WandoujiaBanner extends BannerAd {
	private static final String BANNER_ID = "YOUR_WANDOUJIA_BANNER_ID";
	private AdBanner mAdView;
	private FrameLayout mContainer;

	public WandoujiaBanner(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	public void closeAd() {
		// mAdView and mContainer are set only by show, so this flag keeps teardown from touching
		// them before the first show.
		if (isShowBanner) {
			mAdView.stopAutoScroll();
			isShowBanner = false;
			mContainer.removeView(mAdView.getView());
			// The container is detached from the parent that addContentView gave it, so a later
			// show can attach a fresh one.
			FrameLayout parent = (FrameLayout) mContainer.getParent();
			parent.removeView(mContainer);
		}
	}

	@Override
	public void destroy() {
		if (isShowBanner) {
			mAdView.stopAutoScroll();
			isShowBanner = false;
			mContainer.removeView(mAdView.getView());
			FrameLayout parent = (FrameLayout) mContainer.getParent();
			parent.removeView(mContainer);
		}
	}

	@Override
	protected void onInitialize() {

	}

	@Override
	public boolean show() {
		// A banner still showing is taken down first, so only one container is ever attached.
		closeAd();
		mContainer = (FrameLayout) LayoutInflater.from(mActivity).inflate(
				R.layout.wandoujia_banner, null, false);
		mAdView = Ads.showBannerAd(mActivity,
				(ViewGroup) mContainer.findViewById(R.id.wdj_banner_ad_container),
				BANNER_ID);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		mActivity.addContentView(mContainer, layoutParams);
		mAdView.startAutoScroll();
		isShowBanner = true;
		return true;
	}
}
