/*
 * Stand-in for the StartApp SDK, which is not to be had here: only the members that this app
 * calls, and every request answers "no ad" through its listener.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
