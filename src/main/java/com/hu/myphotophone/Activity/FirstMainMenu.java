/*
 * Main menu that opens the dialer, call history and settings screens and a more-apps link.
 * onCreate starts a native ad container, a banner and an interstitial preload. Dialer and call
 * history go through the interstitial helper when RequestFlag is false; otherwise they start the
 * screen directly and finish the menu. Settings is started on top of the menu without finishing
 * it. A connectivity check decides whether the ad frame or a static banner image is shown.
 */
package com.hu.myphotophone.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hu.myphotophone.R;
import com.hu.myphotophone.util.ANAMInterstitial;
import com.hu.myphotophone.util.CommonBanner;
import com.hu.myphotophone.util.CommonNative;
import com.hu.myphotophone.util.CommonUtilities;
import com.hu.myphotophone.util.ConnectionDetector;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class FirstMainMenu extends AppCompatActivity implements View.OnClickListener {
    LinearLayout Img_Dialer, Img_CallHistory, Img_MoreApps,Img_Settings;
    FrameLayout BannerContainer;
    ImageView Img_Banner;
    /**
     * Assigned in the second try block. The first block uses its own local detector.
     */
    ConnectionDetector cd;
    /**
     * Selects the target for openNextActivity. Only 0, meaning settings, is handled.
     */
    int selectActivity = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(FirstMainMenu.this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.first_main_menu);

        LinearLayout NativeContainer = findViewById(R.id.BannerContainer);
        CommonNative commonNative = new CommonNative(FirstMainMenu.this, NativeContainer);

        LinearLayout bannerLayout = findViewById(R.id.banner);
        CommonBanner commonBanner  = new CommonBanner(FirstMainMenu.this, bannerLayout);

        try {
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) ANAMInterstitial.loadANAMInterstitialAdLoaded(this, FirstMainMenu.this, FirstMainMenu.class,"Fail");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            cd = new ConnectionDetector(this);
            // Must run before the visibility checks, because it assigns BannerContainer and
            // Img_Banner. A failure there is caught and leaves both views as the layout set them.
            findControls();

            // Online, the ad frame is shown and the static image hidden. Offline it is the
            // reverse, with the drawable banner loaded into the image.
            if (cd.isConnectingToInternet()) {
                BannerContainer.setVisibility(View.VISIBLE);
                Img_Banner.setVisibility(View.GONE);
            } else {
                Img_Banner.setVisibility(View.VISIBLE);
                BannerContainer.setVisibility(View.GONE);
                Img_Banner.setImageResource(R.drawable.banner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findControls() {
        Img_Dialer = findViewById(R.id.Img_Dialer);
        Img_Settings = findViewById(R.id.Img_Settings);
        Img_CallHistory = findViewById(R.id.Img_CallHistory);
        Img_MoreApps = findViewById(R.id.Img_MoreApps);
        BannerContainer = findViewById(R.id.FrameBanner);
        Img_Banner = findViewById(R.id.Img_Banner);
        Img_Dialer.setOnClickListener(this);
        Img_Settings.setOnClickListener(this);
        Img_CallHistory.setOnClickListener(this);
        Img_MoreApps.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Img_Dialer:

                // With RequestFlag false, MainActivity is handed to the interstitial helper as the
                // destination. Otherwise MainActivity is started, the menu finished and a slide
                // animation applied. Call history below follows the same pattern.
                if(!ANAMInterstitial.RequestFlag){
                    ANAMInterstitial.loadANAMInterstitialAd(this, FirstMainMenu.this, MainActivity.class, "True");
                }else{
                    startActivity(new Intent( FirstMainMenu.this, MainActivity.class));
                    FirstMainMenu.this.finish();
                    FirstMainMenu.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;

            case R.id.Img_Settings:
                selectActivity = 0;
                openNextActivity();
                break;

            case R.id.Img_CallHistory:

                if(!ANAMInterstitial.RequestFlag){
                    ANAMInterstitial.loadANAMInterstitialAd(this, FirstMainMenu.this, Call_LogHistory.class, "True");
                }else{
                    startActivity(new Intent( FirstMainMenu.this, Call_LogHistory.class));
                    FirstMainMenu.this.finish();
                    FirstMainMenu.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;
            case R.id.Img_MoreApps:
                // Delegates to CommonUtilities.moreApps with this activity as context.
                CommonUtilities.moreApps(FirstMainMenu.this);
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Back leads to StartActivity, through the same ad-or-navigate choice as the menu buttons,
        // and never calls super.
        if(!ANAMInterstitial.RequestFlag){
            ANAMInterstitial.loadANAMInterstitialAd(this, FirstMainMenu.this, StartActivity.class, "True");
        }else{
            startActivity(new Intent( FirstMainMenu.this, StartActivity.class));
            FirstMainMenu.this.finish();
            FirstMainMenu.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Leaves the menu on the stack, so returning from settings comes back here. Values other than
     * 0 do nothing.
     */
    private void openNextActivity() {
        if (selectActivity == 0) {
            startActivity(new Intent(this, SettingsActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } 
    }
}
