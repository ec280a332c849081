/*
 * Runs the start screen: tapping the start image opens FirstMainMenu and finishes this activity,
 * while the back key opens an exit dialog instead of leaving. onCreate sets up StartApp, a native
 * container, a banner container and, when online, an interstitial load. Each onResume starts a
 * chain of native ad requests for that dialog: AdMob is asked only after Facebook reports an
 * error, and StartApp only after AdMob fails. Each success stores its ad and sets a static flag.
 * exitDialog checks the flags in the same order and shows the first loaded ad.
 */
package com.hu.myphotophone.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.hu.myphotophone.R;
import com.hu.myphotophone.util.ANAMInterstitial;
import com.hu.myphotophone.util.AppPrefs;
import com.hu.myphotophone.util.CommonBanner;
import com.hu.myphotophone.util.CommonNative;
import com.hu.myphotophone.util.CommonUtilities;
import com.hu.myphotophone.util.ConnectionDetector;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    public static AppCompatActivity activity;
    ImageView startImage;

    float finalratings = 5f;
    Context context;
    AppPrefs objPref;
    public boolean fbFlag, stFlag, adMobFlag;


    private Boolean Fbflag = false, Amflag = false, Spflag = false;


    /**
     * Static holder for the AdMob ad from smallAdmobAdd, which is a static method and so cannot
     * write an instance field; exitDialog reads it only when amLoadFlag is true.
     */
    public static UnifiedNativeAd unifideDialogNativeAdd;
    UnifiedNativeAd unifiedNativeAdd;
    public UnifiedNativeAdView adView;
    /**
     * Facebook ad for the exit dialog, created by exitDialogInitialize, rendered by exitDialog
     * while fbLoadFlag is true, and destroyed before it is replaced and in onDestroy.
     */
    public NativeAd dialogLargeNativeAd;


    LinearLayout adViewFb;
    NativeAd nativeAd;


    static LinearLayout startAppView;
    static StartAppNativeAd startAppNativeAd;
    private static NativeAdDetails snativeAd;
    /**
     * First StartApp ad received by CustomSmallNativeStartAppAdd, shown by exitDialog only when
     * startLoadFlag is true and neither of the other two flags is.
     */
    public static NativeAdDetails startBigNAtiveAd;
    /**
     * Static, so a load reported by one instance is still seen after the activity is recreated.
     * fbLoadFlag is set back to false with each new Facebook request, whose ad is this instance's.
     */
    public static boolean amLoadFlag, fbLoadFlag, startLoadFlag;

    public ImageView imageView;
    public TextView videoStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises StartApp with the shared key before any StartApp ad is requested, including
        // the exit dialog's last fallback.
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_start);

        LinearLayout nativeLayout = findViewById(R.id.BannerContainer);
        // The helpers are only constructed with their container layouts; neither object is kept in
        // a field.
        CommonNative commonNative = new CommonNative(StartActivity.this, nativeLayout);

        LinearLayout bannerAdHome = findViewById(R.id.banner);
        CommonBanner commonBanner = new CommonBanner(StartActivity.this, bannerAdHome);

        // An interstitial is requested only when ConnectionDetector reports a connection; an
        // exception from the check or the load is printed, and onCreate continues.
        try {
            ConnectionDetector connectionAvailable = new ConnectionDetector(this);
            if (connectionAvailable.isConnectingToInternet()) {
                ANAMInterstitial.loadANAMInterstitialAdLoaded(StartActivity.this, this,StartActivity.class,"Fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        objPref = new AppPrefs(StartActivity.this);
        // If the start image is missing from the layout, the exception is printed and the screen
        // stays up without a click handler.
        try {
            findControls();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen starts a new Facebook request and
        // replaces dialogLargeNativeAd, destroying the one before.
        exitDialogInitialize();
    }

    private void findControls() {
        startImage = findViewById(R.id.startImage);
        startImage.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        exitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startImage:
                startActivity(new Intent(StartActivity.this, FirstMainMenu.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
                break;
        }

    }


    // Preloads the exit dialog ad: Facebook first, then AdMob, then StartApp as fallbacks
    private void exitDialogInitialize() {
        try {
            if (dialogLargeNativeAd != null) {
                dialogLargeNativeAd.destroy();
            }
            // While the new request is pending, exitDialog falls through to any AdMob or StartApp
            // ad that an earlier failure left flagged, because amLoadFlag and startLoadFlag are
            // not cleared here.
            fbLoadFlag = false;
            dialogLargeNativeAd = new NativeAd(StartActivity.this, CommonUtilities.BG_Native_KEY);
            dialogLargeNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("FbError", adError.getErrorMessage());
                    smallAdmobAdd(StartActivity.this);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    View adView = NativeAdView.render(StartActivity.this, dialogLargeNativeAd, NativeAdView.Type.HEIGHT_300);
                    Log.e("Native Ad", "Loaded");
                    fbLoadFlag = true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            // Loading is asynchronous and the listener runs later, so a back press before any
            // callback finds no flag set, and the dialog opens with an empty ad container.
            dialogLargeNativeAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Requests one AdMob unified native ad with the AM_NATIVE_BIG_HOME unit; on failure it passes
     * the same activity on to the StartApp request.
     */
    private static void smallAdmobAdd(final Activity activity) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, CommonUtilities.AM_NATIVE_BIG_HOME);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                amLoadFlag = true;
                unifideDialogNativeAdd = unifiedNativeAd;
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CustomSmallNativeStartAppAdd(activity);
                Log.e("AmError", errorCode + "");
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Asks StartApp for two native ads with automatic bitmap download and primary image size
     * option 2; only the first ad returned is kept.
     */
    private static void CustomSmallNativeStartAppAdd(final Context mContext) {
        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(mContext);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(2)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(2),
                new AdEventListener() {
                    @Override
                    public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                        // The flag is set only when the list holds an ad.
                        ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
                        if (nativeAdsList.size() > 0) {
                            startLoadFlag = true;
                            startBigNAtiveAd = nativeAdsList.get(0);
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                    }
                });
    }

    /**
     * Builds the dialog from custom_exit_dialog and puts at most one ad into nativeAddContainer,
     * chosen by the first true flag among fbLoadFlag, amLoadFlag and startLoadFlag; if none is
     * true, the container stays empty.
     */
    private void exitDialog() {
        View exitView = LayoutInflater.from(this).inflate(R.layout.custom_exit_dialog, null);
        Button btnYes = exitView.findViewById(R.id.btnYes);
        Button btnNo = exitView.findViewById(R.id.btnNo);
        final FrameLayout nativeAddContainer = exitView.findViewById(R.id.nativeAddContainer);
        ImageView imgFree = exitView.findViewById(R.id.imgFree);
        if (fbLoadFlag) {
            // The Facebook ad is rendered again with the HEIGHT_300 template each time the dialog
            // opens.
            View adView = NativeAdView.render(this, dialogLargeNativeAd, NativeAdView.Type.HEIGHT_300);
            nativeAddContainer.addView(adView);
        } else {
            if (amLoadFlag) {
                // Inflates admob_lasge_native_ads and registers every asset view before
                // setNativeAd; the MediaView is hidden, and a plain ImageView shows the ad image
                // instead.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.admob_lasge_native_ads, null);
                MediaView mediaView = adView.findViewById(R.id.ad_media);
                ImageView imageView = adView.findViewById(R.id.ad_image);
                adView.setImageView(imageView);
                mediaView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // Takes the first entry of the ad's image list; an ad without images hides the view.
                if (unifideDialogNativeAdd.getImages().isEmpty()) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setImageDrawable(unifideDialogNativeAdd.getImages().get(0).getDrawable());
                }
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(unifideDialogNativeAdd.getHeadline());
                ((TextView) adView.getBodyView()).setText(unifideDialogNativeAdd.getBody());
                ((Button) adView.getCallToActionView()).setText(unifideDialogNativeAdd.getCallToAction());
                // A missing icon is set to GONE, which frees its space, while a missing price,
                // store, rating or advertiser is set to INVISIBLE, which keeps the layout spacing.
                if (unifideDialogNativeAdd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(unifideDialogNativeAdd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (unifideDialogNativeAdd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(unifideDialogNativeAdd.getPrice());
                }

                if (unifideDialogNativeAdd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(unifideDialogNativeAdd.getStore());
                }

                if (unifideDialogNativeAdd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(unifideDialogNativeAdd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (unifideDialogNativeAdd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifideDialogNativeAdd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Called only after all asset views are registered and filled, so the ad is
                // attached to the completed view.
                adView.setNativeAd(unifideDialogNativeAdd);
                nativeAddContainer.removeAllViews();
                nativeAddContainer.addView(adView);
            } else {
                if (startLoadFlag) {
                    // Inflated with the container as parent so it gets layout parameters, but
                    // attached only by the explicit addView that follows.
                    LinearLayout startAppView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.startapp_large_native_ads, nativeAddContainer, false);
                    nativeAddContainer.addView(startAppView);
                    // An impression is reported as soon as the view is added, once for each dialog
                    // opening that uses this ad.
                    startBigNAtiveAd.sendImpression(this);
                    final ImageView imgFreeApp = startAppView.findViewById(R.id.imgFreeApp);
                    final TextView txtFreeApp = startAppView.findViewById(R.id.txtFreeApp);
                    final TextView txtDesc = startAppView.findViewById(R.id.txtDesc);
                    Button btnCallToAction = startAppView.findViewById(R.id.native_ad_call_to_action);
                    imgFreeApp.setEnabled(true);
                    txtFreeApp.setEnabled(true);
                    imgFreeApp.setImageBitmap(startBigNAtiveAd.getImageBitmap());
                    txtFreeApp.setText(startBigNAtiveAd.getTitle());
                    txtDesc.setText(startBigNAtiveAd.getDescription());
                    // Kept in a final local for the listener; the button opens the market details
                    // page for the ad's package name through a market: URI.
                    final NativeAdDetails nativeAdDetails = startBigNAtiveAd;
                    btnCallToAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + nativeAdDetails.getPackacgeName()));
                            startActivity(intent);
                        }
                    });
                }
            }
        }
        // Created after the ad is chosen so both button listeners can capture it; every back press
        // builds a new dialog that reflects the current flags.
        final AlertDialog alertDialog = new AlertDialog.Builder(StartActivity.this).create();
        alertDialog.setView(exitView);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and finishes the activity, so confirming exits this screen.
                alertDialog.dismiss();
                finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook ad before super.onDestroy; the static AdMob ad and StartApp
        // details are left in place.
        if (dialogLargeNativeAd != null) {
            dialogLargeNativeAd.destroy();
        }
        super.onDestroy();
    }


}
