/*
 * Stand-in for the Facebook Audience Network SDK, which is not to be had here: only the members
 * that this app calls, and every request answers "no ad" through its listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /** Only a loaded ad can be rendered, and the stand-in never loads one. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        throw new IllegalStateException("No ad has loaded");
    }
}
