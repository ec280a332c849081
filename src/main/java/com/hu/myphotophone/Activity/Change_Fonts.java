/*
 * Shows every file under the app's fonts asset folder as a five-column grid and returns to
 * SettingsActivity on back. onCreate starts the ad SDK, the banner and an optional interstitial
 * preload, binds views, then calls BindData. BindData lists the asset folder and hands the names
 * to TextFontsAdapter. The preview text view is exposed through a static field.
 */
package com.hu.myphotophone.Activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hu.myphotophone.R;
import com.hu.myphotophone.adapters.TextFontsAdapter;
import com.hu.myphotophone.classes.DataModel;
import com.hu.myphotophone.util.ANAMInterstitial;
import com.hu.myphotophone.util.CommonBanner;
import com.hu.myphotophone.util.CommonUtilities;
import com.hu.myphotophone.util.ConnectionDetector;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;

public class Change_Fonts extends AppCompatActivity {

    /**
     * Static, so it is reachable without a reference to this activity. It is reassigned on every
     * onCreate and holds the view of the most recent instance.
     */
    public static TextView Txt_FontChanger;
    RecyclerView font_recycler_view;
    ArrayList<DataModel> arrayList;
    ImageView img_Back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(Change_Fonts.this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_change__fonts);

        LinearLayout BannerContainer = findViewById(R.id.banner);
        CommonBanner commonBanner  = new CommonBanner(Change_Fonts.this, BannerContainer);
        
        try {
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) ANAMInterstitial.loadANAMInterstitialAdLoaded(this, Change_Fonts.this, Change_Fonts.class,"Fail");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Txt_FontChanger = findViewById(R.id.Txt_FontChanger);
        font_recycler_view = findViewById(R.id.font_recycler_view);
        img_Back = findViewById(R.id.img_Back);
        img_Back.setOnClickListener(new BackClickListener());

        BindData("Fonts");
    }

    /**
     * Only the name "Fonts" is handled. Any other name leaves arrayList empty and sets no adapter.
     */
    public void BindData(String folderName) {
        arrayList = new ArrayList<>();
        AssetManager am = getResources().getAssets();
        GridLayoutManager mLayoutManager;

        switch (folderName) {
            case "Fonts":

                try {
                    mLayoutManager = new GridLayoutManager(Change_Fonts.this, 5);
                    font_recycler_view.setLayoutManager(mLayoutManager);
                    try {
                        // The folder name is lowercased, so "Fonts" reads the fonts asset folder.
                        // Each entry becomes a DataModel of folder and file name, in the order
                        // AssetManager returns them. If list returns null, no adapter is set and
                        // the grid stays empty.
                        String file[] = am.list(folderName.toLowerCase());
                        if (file != null) {
                            for (int i = 0; i < file.length; i++) {
                                arrayList.add(new DataModel(folderName.toLowerCase(), file[i]));
                            }
                            font_recycler_view.setAdapter(new TextFontsAdapter(arrayList, Change_Fonts.this));
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // With RequestFlag false the interstitial helper is told to go to SettingsActivity.
        // Otherwise settings is opened directly, this screen finished and a slide animation
        // applied.
        if(!ANAMInterstitial.RequestFlag){
            ANAMInterstitial.loadANAMInterstitialAd(this, Change_Fonts.this, SettingsActivity.class, "True");
        }else{
            startActivity(new Intent( Change_Fonts.this, SettingsActivity.class));
            Change_Fonts.this.finish();
            Change_Fonts.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Routes the back icon through onBackPressed so it follows the same ad-or-navigate path as the
     * hardware Back key.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

}
