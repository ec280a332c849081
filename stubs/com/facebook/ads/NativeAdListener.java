/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the members
 * that this app calls, and every request answers "no ad" through its listener.
 */
package com.facebook.ads;

public interface NativeAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
