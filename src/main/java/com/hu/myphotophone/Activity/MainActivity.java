/*
 * Runs a three-tab dialer screen (call log, contacts, keypad) in one container: setFragment swaps
 * a new fragment into it, and both the bottom icons and horizontal flings lead there through
 * onClick. On start it sets up the ad SDK, loads an interstitial when online, shows the keypad,
 * asks for contact and call-log permissions and may show a rate prompt. Once Settings holds the
 * contact-permission flag, the permission result and every onResume rebuild the tab stored in
 * currentPosition. Back leaves for FirstMainMenu, either through ANAMInterstitial or directly.
 */
package com.hu.myphotophone.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.hu.myphotophone.R;
import com.hu.myphotophone.fragment.CallLogFragment;
import com.hu.myphotophone.fragment.ContactsFragment;
import com.hu.myphotophone.fragment.KeypadFragment;
import com.hu.myphotophone.util.ANAMInterstitial;
import com.hu.myphotophone.util.CommonUtilities;
import com.hu.myphotophone.util.ConnectionDetector;
import com.hu.myphotophone.util.Settings;
import com.hu.myphotophone.util.comman;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * A fling counts only if it moves more than 120 px sideways, drifts no more than 250 px
     * vertically and moves sideways faster than 200 px per second; MyGestureDetector applies these
     * three limits.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    Dialog dialog;
    ImageView img_call_log, img_contacts, img_keypad, img_setting;
    private boolean isFling;
    private GestureDetector gestureDetector;
    int firstIdx;
    int SpecialAdIdx = 0, cnt = 0;
    /**
     * Tab positions run from 0 to 2, so starting at 2 opens the keypad. currentIndex follows the
     * shown tab, for swipes, and is kept within 0..maxIndex. currentPosition is the tab that gets
     * reloaded after permissions change and on resume.
     */
    int currentIndex = 2, currentPosition = 2, maxIndex = 2;
    CallLogFragment newFragment_call_log;
    ContactsFragment newFragment_contact;
    KeypadFragment newFragment_keypad;
    FragmentTransaction transaction;
    FragmentManager manager;
    Random randDialog = new Random();
    Settings settings;
    int selectActivity = 0;
    private static final int MY_PERMISSIONS_REQUEST = 214;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform requires this before setContentView and throws if it comes after.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_main);
        // The interstitial is loaded only when a connection is reported, and any exception is
        // printed so that startup carries on.
        try {
            ConnectionDetector obj_cd = new ConnectionDetector(MainActivity.this);
            if (obj_cd.isConnectingToInternet()) {
                ANAMInterstitial.loadANAMInterstitialAdLoaded(this, MainActivity.this, MainActivity.class, "Fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        settings = Settings.getInstance(this);
        img_call_log = findViewById(R.id.img_call_log);
        img_contacts = findViewById(R.id.img_contacts);
        img_keypad = findViewById(R.id.img_keypad);
        img_setting = findViewById(R.id.img_settings);
        img_call_log.setOnClickListener(this);
        img_contacts.setOnClickListener(this);
        img_keypad.setOnClickListener(this);
        img_setting.setOnClickListener(this);

        manager = getSupportFragmentManager();
        // These starting icons match the keypad tab that setFragment(2) opens below.
        img_call_log.setImageResource(R.drawable.log_deselected);
        img_contacts.setImageResource(R.drawable.contact_deselected);
        img_keypad.setImageResource(R.drawable.dialpad_selected);

        // This detector is fed from three places: dispatchTouchEvent, onTouchEvent and the
        // container's touch listener.
        gestureDetector = new GestureDetector(new MyGestureDetector());
        findViewById(R.id.container).setOnTouchListener(
                new ContainerTouchListener());
        setFragment(2);
        // When the permission flag is already saved, this loads tab 2 a second time, which adds
        // one more back stack entry.
        PermissionGrant();
        checkRateDialog();

    }

    @Override
    public void onBackPressed() {

        // super is never called, so back never pops the fragment back stack. When RequestFlag is
        // false, the move to FirstMainMenu goes through loadANAMInterstitialAd; otherwise this
        // activity opens it, finishes and plays the slide animation itself.
        if (!ANAMInterstitial.RequestFlag) {
            ANAMInterstitial.loadANAMInterstitialAd(this, MainActivity.this, FirstMainMenu.class, "True");
        } else {
            startActivity(new Intent(this, FirstMainMenu.class));
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Settings opens only while selectActivity is 0, and onClick sets it to 0 just before calling
     * this.
     */
    private void openNextActivity() {

        if (selectActivity == 0) {
            startActivity(new Intent(this, SettingsActivity.class));
        }

    }

    /**
     * The prompt shows when the stored counter is a multiple of 5 or equals 2. For example, reads
     * of 0, 2, 5 and 10 show it, while 3 does not. The counter goes up after every check. Once
     * no-thanks is saved, both the prompt and the counting stop.
     */
    private void checkRateDialog() {
        if (!settings.getNoThanks()) {

            if ((settings.getAppOpenCounter() % 5) == 0) {
                showRateDialog();
            } else {
                if (settings.getAppOpenCounter() == 2) {
                    showRateDialog();
                }
            }
            settings.setAppOpenCounter(settings.getAppOpenCounter() + 1);
        }

    }

    /**
     * "No Thanks" and "Rate Now" both save no-thanks, which ends future prompts. "Later" only
     * dismisses, so checkRateDialog keeps counting and prompts again on a later multiple of 5.
     */
    public void showRateDialog() {
        AlertDialog rateDialog = new AlertDialog.Builder(this).create();
        rateDialog.setTitle(getResources().getString(R.string.app_name));
        rateDialog.setIcon(R.mipmap.ic_launcher);
        rateDialog.setMessage("If you enjoy using this App, please take a moment to rate the app. Thank you for your support!");

        rateDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No Thanks", new NoThanksListener());
        rateDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Later", new LaterListener());
        rateDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Rate Now", new RateNowListener());

        rateDialog.show();
    }

    class NoThanksListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            settings.setNoThanks(true);
            dialogInterface.dismiss();
        }
    }

    class LaterListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }

    class RateNowListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            settings.setNoThanks(true);
            // The market: URI goes to an installed store app. If nothing handles it,
            // ActivityNotFoundException sends the user to the web page for the same package
            // instead.
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="
                                + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + getPackageName())));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST:
                // The map is seeded with all three as granted, and the returned results then
                // overwrite it. A permission missing from the arrays keeps its seeded value. For
                // example, a single entry of READ_CALL_LOG denied makes the check fail.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.READ_CONTACTS, PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_CONTACTS, PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CALL_LOG, PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // All three must be granted before the flag is saved. The current tab is then
                // rebuilt so it can read contacts and the call log. Any failure there is logged
                // with its cause.
                if (perms.get(Manifest.permission.READ_CONTACTS) == PERMISSION_GRANTED && perms.get(Manifest.permission.WRITE_CONTACTS) == PERMISSION_GRANTED && perms.get(Manifest.permission.READ_CALL_LOG) == PERMISSION_GRANTED) {
                    settings.setContactPermission(true);
                    try {
                        setFragment(currentPosition);
                    } catch (Exception e) {
                        Log.e("Photo Dialer", "Tab not rebuilt", e);
                    }
                } else {
                    // On denial the saved flag is left as it was, so onResume keeps skipping the
                    // rebuild.
                    Toast.makeText(this, "Some Permission is Denied.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Other request codes are passed to the fragment activity, which can route them to
                // its fragments.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume recreates the current tab after the flag is saved, so contacts and the call
        // log are read again and one back stack entry is added.
        if (settings.getContactPermission()) {
            setFragment(currentPosition);
        }
    }

    /**
     * On API 23 and up, runtime permissions apply: comman.checkAndSetPermission gets request code
     * 214, which onRequestPermissionsResult matches, and the tab is rebuilt now only if the flag
     * was saved earlier. Below API 23 permissions come with the install, so the tab is loaded
     * right away.
     */
    public void PermissionGrant() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            comman.checkAndSetPermission(MainActivity.this, new String[]{
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.READ_CALL_LOG}, MY_PERMISSIONS_REQUEST);

            if (settings.getContactPermission()) {
                setFragment(currentPosition);
            }

        } else {
            setFragment(currentPosition);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event counts as consumed only when the detector reports that it handled it.
        if (gestureDetector.onTouchEvent(ev))
            return true;
        else
            return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super delivers the event to the views first. Every event is then also fed to the
        // detector, so flings over child views are still seen. The detector's result, not super's,
        // is returned.
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Each tab icon stores its position for later rebuilds, swaps the fragment and marks only
        // its own icon as selected.
        switch (v.getId()) {
            case R.id.img_call_log:
                currentPosition = 0;
                setFragment(0);
                img_call_log.setImageResource(R.drawable.log_selected);
                img_contacts.setImageResource(R.drawable.contact_deselected);
                img_keypad.setImageResource(R.drawable.dialpad_deselected);
                break;
            case R.id.img_contacts:
                currentPosition = 1;
                setFragment(1);
                img_call_log.setImageResource(R.drawable.log_deselected);
                img_contacts.setImageResource(R.drawable.contact_selected);
                img_keypad.setImageResource(R.drawable.dialpad_deselected);
                break;
            case R.id.img_keypad:
                currentPosition = 2;
                setFragment(2);
                img_call_log.setImageResource(R.drawable.log_deselected);
                img_contacts.setImageResource(R.drawable.contact_deselected);
                img_keypad.setImageResource(R.drawable.dialpad_selected);
                break;
            case R.id.img_settings:
                selectActivity = 0;
                openNextActivity();
                break;


        }
    }

    private void setFragment(int position) {
        // A position other than 0 to 2 only updates currentIndex and leaves the container
        // unchanged.
        currentIndex = position;

        switch (position) {
            case 0:
                // A new fragment with empty arguments is built on every call, so no state carries
                // over from the previous instance of the tab.
                newFragment_call_log = new CallLogFragment();
                newFragment_call_log.setArguments(new Bundle());
                transaction = manager.beginTransaction();
                transaction.replace(R.id.layoutToReplace, newFragment_call_log);
                transaction.addToBackStack(null);
                // The commit runs asynchronously. It throws IllegalStateException if called after
                // the activity has saved its state, which is why the permission callback wraps its
                // call.
                transaction.commit();
                break;

            case 1:
                newFragment_contact = new ContactsFragment();
                newFragment_contact.setArguments(new Bundle());
                transaction = manager.beginTransaction();
                transaction.replace(R.id.layoutToReplace, newFragment_contact);
                transaction.addToBackStack(null);
                transaction.commit();
                break;

            case 2:
                Log.e("in 3rd position", "dialpad fragment");
                newFragment_keypad = new KeypadFragment();
                newFragment_keypad.setArguments(new Bundle());
                transaction = manager.beginTransaction();
                transaction.replace(R.id.layoutToReplace, newFragment_keypad);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
        }
    }

    /**
     * Takes one step along 0 to maxIndex per fling and reuses onClick so that the icons and
     * currentPosition follow. For example, on contacts (1), a right-to-left fling of 150 px at 300
     * px/s makes currentIndex 2 and opens the keypad. A further right-to-left fling on the keypad
     * does nothing. It always returns false, and any exception just drops the fling.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            try {
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;

                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    isFling = true;
                    if (currentIndex != maxIndex) {
                        currentIndex++;
                        if (currentIndex == 0) {
                            onClick(img_call_log);
                        } else if (currentIndex == 1) {
                            onClick(img_contacts);
                        } else if (currentIndex == 2) {
                            onClick(img_keypad);
                        }
                    }
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    isFling = true;
                    if (currentIndex != 0) {
                        currentIndex--;
                        if (currentIndex == 0) {
                            onClick(img_call_log);
                        } else if (currentIndex == 1) {
                            onClick(img_contacts);
                        } else if (currentIndex == 2) {
                            onClick(img_keypad);
                        }
                    }
                }

            } catch (Exception e) {
            }
            return false;
        }
    }

    /**
     * Feeds touches on the container to the same detector and consumes them only when the detector
     * handles them.
     */
    class ContainerTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (gestureDetector.onTouchEvent(event))
                return true;
            else
                return false;

        }

    }
}
