/*
 * Stand-in for the Google Mobile Ads SDK, which is not to be had here: only the members that this
 * app calls, and every request answers "no ad" through its listener.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
