/*
 * Acts as a launch gate: it asks for a fixed set of runtime permissions and leaves for
 * SplashActivity through proceedAfterPermission once they are held. On API 23 and up, onCreate
 * chooses one of four paths: proceed when the checked permissions are held; request them; show a
 * rationale dialog; or, if the stored "asked before" flag is set and no rationale applies, offer
 * the app settings screen. Results come back through onRequestPermissionsResult, and also through
 * onActivityResult and onPostResume after a trip to settings; sentToSettings ties the latter two
 * together. Below API 23 it goes straight to the splash.
 */
package com.hu.myphotophone.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.hu.myphotophone.R;
import com.hu.myphotophone.util.ANAMInterstitial;
import com.hu.myphotophone.util.CommonUtilities;
import com.hu.myphotophone.util.ConnectionDetector;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MultiplePermissionsActivity extends Activity {

    /**
     * Request code 100 matches the runtime request in onRequestPermissionsResult, and 101 matches
     * the settings screen in onActivityResult.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Private preferences holding one boolean, keyed by the first permission name, that records
     * whether the gate has asked before.
     */
    private SharedPreferences permissionStatus;
    /**
     * All nine permissions are requested together. The grant and rationale checks cover indexes 0
     * to 6, and the return from settings checks index 0 only.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.WRITE_CONTACTS};
    /**
     * Set when the user is sent to app settings, so onPostResume knows to check again on return;
     * cleared once the gate goes on, so it goes on once.
     */
    private boolean sentToSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_splash);
        try {
            ConnectionDetector obj_cd = new ConnectionDetector(this);
            if (obj_cd.isConnectingToInternet()) {
                ANAMInterstitial.loadANAMInterstitialAdLoaded(this, MultiplePermissionsActivity.this, MultiplePermissionsActivity.class, "Fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LOLLIPOP_MR1 is API 22, so this branch runs on API 23 and up, where permissions are
        // granted at runtime.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);

            if (ContextCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissionsRequired[1]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissionsRequired[2]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissionsRequired[3]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissionsRequired[4]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissionsRequired[5]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissionsRequired[6]) == PackageManager.PERMISSION_GRANTED) {
                // The return skips the preference write below, so a launch where everything is
                // held records nothing.
                proceedAfterPermission();
                return;
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0])
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1])
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[2])
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[3])
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[4])
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[5])
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[6])) {
                // This branch is reached when no rationale is due for any of the seven. With the
                // stored flag still false this is the first ask, so a plain request is made; with
                // it true, the user is pointed to settings.
                if (permissionStatus.getBoolean(permissionsRequired[0], false)) {
                    //Previously Permission Request was cancelled with 'Dont Ask Again',
                    // Redirect to Settings after showing Information about why you need the permission
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs Camera and Location permissions.");
                    builder.setPositiveButton("Grant", new GrantSettingsListener());
                    builder.setNegativeButton("Cancel", new CancelListener());
                    builder.show();
                } else {
                    //just request the permission
                    ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                }
            } else {
                // Explain why the permissions are needed before asking again
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Location permissions.");
                builder.setPositiveButton("Grant", new GrantRationaleListener());
                builder.setNegativeButton("Cancel", new CancelRationaleListener());
                builder.show();
            }
            // Any path that did not proceed stores true. commit writes synchronously, so the next
            // launch sees the flag even if the process ends soon after.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        } else {
            // Permissions are granted at install on these versions, so this activity closes and
            // the splash opens with no prompt.
            Log.e("Lower Version", "Lower Version");
            finish();
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            //check if all permissions are granted
            boolean allgranted = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }
            if (allgranted) {
                proceedAfterPermission();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[1])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[2])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[3])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[4])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[5])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[6])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Multiple Permissions");
                builder.setMessage("This app needs Camera and Location permissions.");
                builder.setPositiveButton("Grant", new GrantRetryListener());
                builder.setNegativeButton("Cancel", new CancelRetryListener());
                builder.show();
            } else {
                // When no rationale is due, the user only sees this toast and stays on this
                // screen.
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            // Only the first permission, CAMERA, decides whether the gate opens after coming back
            // from settings.
            if (ContextCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            }
        }
    }

    /**
     * All three cancel listeners close their dialog and make no new request, leaving the user on
     * this screen.
     */
    class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }

    /**
     * The flag is set before the app details screen for this package opens with code 101. On
     * return, either onActivityResult or onPostResume can then pass the gate.
     */
    class GrantSettingsListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
            sentToSettings = true;
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
            Toast.makeText(getBaseContext(), "Go to Permissions to Grant  Camera and Location", Toast.LENGTH_LONG).show();
        }
    }

    class CancelRationaleListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }

    class GrantRationaleListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
            ActivityCompat.requestPermissions(MultiplePermissionsActivity.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);

        }
    }

    class CancelRetryListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }

    class GrantRetryListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
            ActivityCompat.requestPermissions(MultiplePermissionsActivity.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
        }
    }

    private void proceedAfterPermission() {
        // onActivityResult runs before onResume. When it proceeds first, clearing the flag here
        // stops onPostResume from opening the splash a second time.
        sentToSettings = false;
        finish();
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // This covers returning from settings when onActivityResult did not proceed. As there,
        // only CAMERA is checked.
        if (sentToSettings) {
            if (ContextCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                proceedAfterPermission();
            }
        }
    }

}
