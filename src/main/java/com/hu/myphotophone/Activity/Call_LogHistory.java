/*
 * Hosts a screen that swaps between a contacts list and a call-log list inside one container,
 * driven by tab icons. onCreate starts the ad SDK and banner, binds the icons, then shows the
 * contacts fragment. Each tab tap records a position, replaces the fragment and updates which icon
 * looks selected. The fragment manager is captured while binding views, so binding must happen
 * before any fragment is shown. Back is routed through the interstitial helper and leads to
 * FirstMainMenu.
 */
package com.hu.myphotophone.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hu.myphotophone.R;
import com.hu.myphotophone.fragment.CallLogFragment;
import com.hu.myphotophone.fragment.ContactsFragment;
import com.hu.myphotophone.fragment.KeypadFragment;
import com.hu.myphotophone.util.ANAMInterstitial;
import com.hu.myphotophone.util.CommonBanner;
import com.hu.myphotophone.util.CommonUtilities;
import com.hu.myphotophone.util.ConnectionDetector;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Call_LogHistory extends AppCompatActivity implements View.OnClickListener {
    ImageView img_call_log, img_contacts, img_keypad;
    ContactsFragment newFragment_contact;
    CallLogFragment newFragment_call_log;
    KeypadFragment newFragment_keypad;
    FragmentManager manager;
    FragmentTransaction transaction;
    /**
     * Which fragment is showing: 0 for the call log, 1 for contacts. Starting at 1 makes contacts
     * the first screen.
     */
    int currentPosition = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(Call_LogHistory.this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.call__log_history);
        LinearLayout BannerContainer = findViewById(R.id.banner);
        CommonBanner commonBanner  = new CommonBanner(Call_LogHistory.this, BannerContainer);

        // The interstitial is preloaded only when a connection is reported. Any exception from the
        // ad helper is printed and the screen carries on.
        try {
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) ANAMInterstitial.loadANAMInterstitialAdLoaded(this, Call_LogHistory.this, Call_LogHistory.class,"Fail");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

        // Must run before setFragment because it sets manager. If it were skipped,
        // beginTransaction would hit a null manager and the catch below would leave the container
        // empty.
        FindViewByIds();

        setFragment(currentPosition);
        // FindViewByIds has just marked contacts as deselected, so this switches it to match the
        // contacts fragment shown for position 1.
        img_contacts.setImageResource(R.drawable.contact_selected);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With RequestFlag false the helper is given FirstMainMenu as the destination. Otherwise
        // the menu is opened directly, this screen finished and a slide animation applied. Neither
        // branch calls super, so fragments added to the back stack are not popped by Back.
        if(!ANAMInterstitial.RequestFlag){
            ANAMInterstitial.loadANAMInterstitialAd(this, Call_LogHistory.this, FirstMainMenu.class, "True");
        }else{
            startActivity(new Intent( Call_LogHistory.this, FirstMainMenu.class));
            Call_LogHistory.this.finish();
            Call_LogHistory.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    private void FindViewByIds() {
        img_call_log = findViewById(R.id.img_call_log);
        img_contacts = findViewById(R.id.img_contacts);
        img_keypad = findViewById(R.id.img_keypad);

        img_call_log.setOnClickListener(this);
        img_contacts.setOnClickListener(this);
        img_keypad.setOnClickListener(this);

        //select image
        img_call_log.setImageResource(R.drawable.log_deselected);
        img_contacts.setImageResource(R.drawable.contact_deselected);
        img_keypad.setImageResource(R.drawable.dialpad_selected);

        // Kept in a field so setFragment can open a transaction on each tab change.
        manager = getSupportFragmentManager();
    }

    @Override
    public void onClick(View view) {
        // Only the call-log and contacts icons have cases, so a tap on the keypad icon changes
        // nothing here.
        switch (view.getId()) {
            case R.id.img_call_log:
                currentPosition = 0;
                setFragment(currentPosition);
                img_call_log.setImageResource(R.drawable.log_selected);
                img_contacts.setImageResource(R.drawable.contact_deselected);
                break;

            case R.id.img_contacts:
                currentPosition = 1;
                setFragment(currentPosition);
                img_call_log.setImageResource(R.drawable.log_deselected);
                img_contacts.setImageResource(R.drawable.contact_selected);
                break;
        }
    }


    /**
     * Each call builds a new fragment with an empty argument bundle, replaces whatever is in
     * layoutToReplace and records the transaction on the back stack. Positions other than 0 and 1
     * do nothing. For example, tapping contacts twice creates two ContactsFragment instances and
     * two back stack entries.
     */
    private void setFragment(int position) {
        switch (position) {
            case 1:
                newFragment_contact = new ContactsFragment();
                newFragment_contact.setArguments(new Bundle());
                transaction = manager.beginTransaction();
                transaction.replace(R.id.layoutToReplace, newFragment_contact);
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            case 0:
                newFragment_call_log = new CallLogFragment();
                newFragment_call_log.setArguments(new Bundle());
                transaction = manager.beginTransaction();
                transaction.replace(R.id.layoutToReplace, newFragment_call_log);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
        }
    }
}
