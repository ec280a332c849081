/*
 * Builds the same font grid as Change_Fonts, from the fonts asset folder with five columns, but
 * its cells use TextFontsAdapter1. Back uses the default activity behaviour instead of opening
 * settings. It inflates the same layout as Change_Fonts, so the shared view ids resolve the same
 * way. Its static preview text field is separate from the one in Change_Fonts.
 */
package com.hu.myphotophone.Activity;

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
import com.hu.myphotophone.adapters.TextFontsAdapter1;
import com.hu.myphotophone.classes.DataModel;
import com.hu.myphotophone.util.ANAMInterstitial;
import com.hu.myphotophone.util.CommonBanner;
import com.hu.myphotophone.util.CommonUtilities;
import com.hu.myphotophone.util.ConnectionDetector;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;

public class Change_Fonts1 extends AppCompatActivity {

    /**
     * Static and reassigned in each onCreate, so it points at the text view of the latest
     * instance.
     */
    public static TextView Txt_FontChanger;
    RecyclerView font_recycler_view;
    ArrayList<DataModel> arrayList;
    ImageView img_Back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(Change_Fonts1.this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_change__fonts);

        LinearLayout BannerContainer = findViewById(R.id.banner);
        CommonBanner commonBanner  = new CommonBanner(Change_Fonts1.this, BannerContainer);

        try {
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) ANAMInterstitial.loadANAMInterstitialAdLoaded(this, Change_Fonts1.this, Change_Fonts1.class,"Fail");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Txt_FontChanger = findViewById(R.id.Txt_FontChanger);
        font_recycler_view = findViewById(R.id.font_recycler_view);
        img_Back = findViewById(R.id.img_Back);

        // Runs before the back icon gets its listener. The listener is still attached if the asset
        // listing fails, because BindData catches its own exceptions.
        BindData("Fonts");
        img_Back.setOnClickListener(new BackClickListener());
    }

    public void BindData(String folderName) {
        arrayList = new ArrayList<>();
        AssetManager am = getResources().getAssets();
        GridLayoutManager mLayoutManager;

        switch (folderName) {
            case "Fonts":

                try {
                    mLayoutManager = new GridLayoutManager(Change_Fonts1.this, 5);
                    font_recycler_view.setLayoutManager(mLayoutManager);
                    try {
                        // Lowercasing turns "Fonts" into the fonts asset folder. A null listing
                        // leaves the grid without an adapter.
                        String file[] = am.list(folderName.toLowerCase());
                        if (file != null) {
                            for (int i = 0; i < file.length; i++) {
                                arrayList.add(new DataModel(folderName.toLowerCase(), file[i]));
                            }
                            font_recycler_view.setAdapter(new TextFontsAdapter1(arrayList, Change_Fonts1.this));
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
        // Plain default Back, which finishes this activity and returns to whatever started it,
        // with no interstitial step.
        super.onBackPressed();
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

}
