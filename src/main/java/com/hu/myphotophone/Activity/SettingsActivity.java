/*
 * Settings hub whose three text entries share one click handler. The handler maps the tapped
 * view's id to a target screen and passes it to open(). open() either hands the move to
 * ANAMInterstitial, which shows a loaded interstitial first, or makes the move itself. This screen
 * ends in both cases.
 */
package com.hu.myphotophone.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.hu.myphotophone.R;
import com.hu.myphotophone.util.ANAMInterstitial;

/**
 * Opens the themes, fonts and keypad fonts screens; back leaves it.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.txt_themes).setOnClickListener(this);
        findViewById(R.id.txt_fonts).setOnClickListener(this);
        findViewById(R.id.txt_keypad_fonts).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three registered in onCreate match no case and do nothing.
        switch (view.getId()) {
            case R.id.txt_themes:
                open(ThemeActivity.class);
                break;
            case R.id.txt_fonts:
                open(Change_Fonts.class);
                break;
            case R.id.txt_keypad_fonts:
                open(Change_Fonts1.class);
                break;
        }
    }

    /**
     * Moves as the main menu's entries do: through the interstitial helper while RequestFlag is
     * false.
     */
    private void open(Class<?> next) {
        if (!ANAMInterstitial.RequestFlag) {
            // This screen must not finish itself here: the helper keeps the activity and finishes
            // it when it moves, after the interstitial closes or at once if none is loaded.
            ANAMInterstitial.loadANAMInterstitialAd(this, SettingsActivity.this, next, "True");
        } else {
            // RequestFlag is true while an interstitial is already on screen, so the move is made
            // here directly.
            startActivity(new Intent(SettingsActivity.this, next));
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
