/*
 * Splash screen that waits on the main thread for a fixed delay, then replaces itself with
 * StartActivity.
 */
package com.hu.myphotophone.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.hu.myphotophone.R;

/**
 * Shows the splash screen for a moment, then opens StartActivity.
 */
public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds, so 2000 is two seconds.
     */
    static final int SPLASH_MILLIS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Created in onCreate, so the Handler posts to the main thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                // Finishing keeps the splash off the back stack, so Back from StartActivity leaves
                // the app.
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, SPLASH_MILLIS);
    }
}
