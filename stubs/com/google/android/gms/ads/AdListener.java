/*
 * Stand-in for the Google Mobile Ads SDK, which is not to be had here: only the members that this
 * app calls, and every request answers "no ad" through its listener.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
