/*
 * STAND-IN: a plain replacement for the Wandoujia ad SDK, which can't be had. It serves no ads: it
 * shows a placeholder banner or a toast naming the ad slot, so the adapters' code can run.
 */
package com.wandoujia.ads.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.wandoujia.ads.sdk.widget.AdBanner;

public final class Ads {

    public enum ShowMode {
        FULL_SCREEN
    }

    private Ads() {
    }

    /** Stands in for an interstitial: a toast naming the slot. */
    public static void showAppWidget(Context context, View anchor, String tagId, ShowMode mode) {
        Toast.makeText(context, "Ad " + mode + ": " + tagId, Toast.LENGTH_SHORT).show();
    }

    /** Stands in for the offer wall: a toast naming the slot. */
    public static void showAppWall(Context context, String tagId) {
        Toast.makeText(context, "App wall: " + tagId, Toast.LENGTH_SHORT).show();
    }

    /** Puts a plain "Ad" bar into the container. */
    public static AdBanner showBannerAd(Activity activity, ViewGroup container, String tagId) {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1A, 0x23, 0x7E));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setContentDescription(tagId);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AdBanner(view);
    }
}
