package com.hu.myphotophone.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.hu.myphotophone.R;

/**
 * Interstitials from Audience Network ("AN"), or AdMob ("AM") when it has none. Screens preload one
 * and hand their moves here: a loaded interstitial is shown first, and the move is made when it
 * closes, or at once when none has loaded.
 */
public class ANAMInterstitial {
    /**
     * True while an interstitial is on screen; the screens make their moves themselves meanwhile.
     */
    public static boolean RequestFlag = false;
    private static InterstitialAd fbInterstitial;
    private static com.google.android.gms.ads.InterstitialAd amInterstitial;
    private static Activity activity;
    private static Class<?> next;

    /**
     * Preloads an interstitial. The last argument is "Fail", the callers' name for a preload.
     */
    public static void loadANAMInterstitialAdLoaded(Activity activity, final Context context, Class<?> cls, String flag) {
        fbInterstitial = new InterstitialAd(context, CommonUtilities.FB_INTERSTITIAL_KEY);
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                amInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                amInterstitial.setAdUnitId(CommonUtilities.AM_INTERSTITIAL_KEY);
                amInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        openNext();
                    }
                });
                amInterstitial.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                openNext();
            }
        });
        fbInterstitial.loadAd();
    }

    /**
     * Moves from the activity to cls, finishing the activity, after a loaded interstitial if
     * there is one. The last argument is "True", the callers' name for a move.
     */
    public static void loadANAMInterstitialAd(Activity activity, Context context, Class<?> cls, String flag) {
        ANAMInterstitial.activity = activity;
        next = cls;
        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            RequestFlag = true;
            fbInterstitial.show();
        } else if (amInterstitial != null && amInterstitial.isLoaded()) {
            RequestFlag = true;
            amInterstitial.show();
        } else {
            openNext();
        }
    }

    private static void openNext() {
        RequestFlag = false;
        activity.startActivity(new Intent(activity, next));
        activity.finish();
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        activity = null;
    }
}
