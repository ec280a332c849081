/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the members
 * that this app calls, and every request answers "no ad" through its listener.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(this, AdError.NO_FILL);
    }

    public void destroy() {
    }
}
