package com.hu.myphotophone.util;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Asks AdMob for a banner, when a connection is reported, and puts it into the container once it
 * has loaded; with none the container stays empty.
 */
public class CommonBanner {

    public CommonBanner(Activity activity, final LinearLayout container) {
        if (!new ConnectionDetector(activity).isConnectingToInternet()) {
            return;
        }
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(CommonUtilities.AM_BANNER_KEY);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
