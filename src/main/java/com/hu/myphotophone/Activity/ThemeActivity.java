/*
 * Lists themes through ThemeAdapter in a window with no title and requests an interstitial on
 * entry when online. The system back key goes to SettingsActivity, through ANAMInterstitial when
 * its RequestFlag is false and directly otherwise. Tapping ll_back only finishes this activity.
 */
package com.hu.myphotophone.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hu.myphotophone.R;
import com.hu.myphotophone.adapters.ThemeAdapter;
import com.hu.myphotophone.util.ANAMInterstitial;
import com.hu.myphotophone.util.CommonUtilities;
import com.hu.myphotophone.util.ConnectionDetector;
import com.hu.myphotophone.util.Settings;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ThemeActivity extends Activity {

    ThemeAdapter adapter;
    ListView list_themes;
    Settings settings;
    LinearLayout ll_back;
    TextView txt_apply_themes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView; Android throws if it is called
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StartAppSDK.init(ThemeActivity.this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_themes);

        try {
            ConnectionDetector connectionAvailable = new ConnectionDetector(this);
            if (connectionAvailable.isConnectingToInternet()) {
                ANAMInterstitial.loadANAMInterstitialAdLoaded(ThemeActivity.this, this, ThemeActivity.class, "Fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings = Settings.getInstance(this);
        list_themes = findViewById(R.id.list_themes);
        adapter = new ThemeAdapter(this, this);
        list_themes.setAdapter(adapter);
        findViewById(R.id.ll_back).setOnClickListener(new BackClickListener());
    }

    @Override
    public void onBackPressed() {
        // When RequestFlag is false, the move to SettingsActivity is passed to
        // loadANAMInterstitialAd with "True"; when it is true, this method starts
        // SettingsActivity, finishes, and applies the slide transition itself.
        if (!ANAMInterstitial.RequestFlag) {
            ANAMInterstitial.loadANAMInterstitialAd(ThemeActivity.this, this, SettingsActivity.class, "True");
        } else {
            startActivity(new Intent(ThemeActivity.this, SettingsActivity.class));
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Unlike onBackPressed, this only finishes, so whatever activity lies below on the stack is
     * shown, and no interstitial request or SettingsActivity start happens.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ThemeActivity.this.finish();
        }
    }

}
