/*
 * Stand-in for the StartApp SDK, which is not to be had here: only the members that this app
 * calls, and every request answers "no ad" through its listener.
 */
package com.startapp.android.publish.adsCommon.adListeners;

import com.startapp.android.publish.adsCommon.Ad;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
