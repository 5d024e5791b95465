/*
 * STAND-IN: part of the plain replacement for the Wandoujia ad SDK (see Ads). The banner holds one
 * placeholder view and does not scroll.
 */
package com.wandoujia.ads.sdk.widget;

import android.view.View;

public class AdBanner {

    private final View view;

    public AdBanner(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** One placeholder: nothing to scroll. */
    public void startAutoScroll() {
    }

    public void stopAutoScroll() {
    }
}
