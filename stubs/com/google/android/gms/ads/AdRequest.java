/*
 * Stand-in for the Google Mobile Ads SDK, which is not to be had here: only the members that this
 * app calls, and every request answers "no ad" through its listener.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
