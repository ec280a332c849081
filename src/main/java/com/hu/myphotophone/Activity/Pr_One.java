/*
 * Shows the first intro page, or skips straight to the permission gate when the AppPrefs
 * first-load value is "True". Tapping the start area saves "True" and moves on to Pr_Two, so later
 * launches skip the intro.
 */
package com.hu.myphotophone.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.hu.myphotophone.R;
import com.hu.myphotophone.util.AppPrefs;

public class Pr_One extends AppCompatActivity {
    RelativeLayout RL_prStart;
    AppPrefs objAppPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pr__one);

        objAppPrefs = new AppPrefs(Pr_One.this);
        RL_prStart = findViewById(R.id.RL_prStart);
        RL_prStart.setOnClickListener(new StartListener());
        // Only the exact string "True" skips the intro; any other value, including the "False"
        // written below, shows it.
        if (objAppPrefs.getFirstLoad().equals("True")) {
            finish();
            startActivity(new Intent(Pr_One.this, MultiplePermissionsActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            objAppPrefs.setFirstLoad("False");
        }
    }

    class StartListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The flag is saved before leaving, so the intro is skipped next time even if the user
            // never reaches the last page.
            objAppPrefs.setFirstLoad("True");
            finish();
            startActivity(new Intent(Pr_One.this, Pr_Two.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
