/*
 * Stand-in for the StartApp SDK, which is not to be had here: only the members that this app
 * calls, and every request answers "no ad" through its listener.
 */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {
    String getTitle();

    String getDescription();

    Bitmap getImageBitmap();

    String getPackacgeName();

    void sendImpression(Context context);
}
