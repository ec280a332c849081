package com.hu.myphotophone.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class CommonUtilities {

    // Ad network keys. The ad SDKs in this build are stand-ins, which answer "no ad" to any key.
    public static String startAppKey = "STARTAPP_APP_ID";
    public static String BG_Native_KEY = "FB_NATIVE_PLACEMENT_ID";
    public static String FB_INTERSTITIAL_KEY = "FB_INTERSTITIAL_PLACEMENT_ID";
    public static String AM_NATIVE_BIG_HOME = "ADMOB_NATIVE_AD_UNIT_ID";
    public static String AM_INTERSTITIAL_KEY = "ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String AM_BANNER_KEY = "ADMOB_BANNER_AD_UNIT_ID";

    /**
     * The publisher's name in the store, whose page More Apps opens.
     */
    public static String PUBLISHER_NAME = "MyPhotoPhone";

    /**
     * Opens the publisher's page in the store app, or on the web when no app handles market:
     * links.
     */
    public static void moreApps(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + PUBLISHER_NAME)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=pub:" + PUBLISHER_NAME)));
        }
    }
}
