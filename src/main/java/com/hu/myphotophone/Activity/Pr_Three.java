/*
 * Shows the last intro page. Previous goes back to Pr_Two, and Next saves the first-load value
 * "True" and opens MultiplePermissionsActivity. Each button finishes this page before starting the
 * next one, so intro pages do not pile up on the back stack.
 */
package com.hu.myphotophone.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.hu.myphotophone.R;
import com.hu.myphotophone.util.AppPrefs;

public class Pr_Three extends AppCompatActivity {
    ImageView Img_Previus, Img_Next;
    AppPrefs appPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pr__three);
        appPrefs = new AppPrefs(Pr_Three.this);
        Img_Previus = findViewById(R.id.Img_Previus);
        Img_Next = findViewById(R.id.Img_Next);

        Img_Previus.setOnClickListener(new PreviousListener());
        Img_Next.setOnClickListener(new NextListener());
    }

    class PreviousListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
            startActivity(new Intent(Pr_Three.this, Pr_Two.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    class NextListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Writing "True" here lets Pr_One send later launches straight to the permission gate.
            appPrefs.setFirstLoad("True");
            finish();
            startActivity(new Intent(Pr_Three.this, MultiplePermissionsActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
