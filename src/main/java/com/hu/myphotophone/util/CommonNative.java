package com.hu.myphotophone.util;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Asks Audience Network for a native ad, when a connection is reported, and puts it into the
 * container once it has loaded; with none the container stays empty.
 */
public class CommonNative {

    public CommonNative(final Activity activity, final LinearLayout container) {
        if (!new ConnectionDetector(activity).isConnectingToInternet()) {
            return;
        }
        final NativeAd nativeAd = new NativeAd(activity, CommonUtilities.BG_Native_KEY);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FbError", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_300));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
