/*
 * Intro page whose two arrow images lead to the neighbouring pages. Both arrows use one listener
 * class that differs only in the screen it opens. Each tap ends this page before opening the next,
 * so the intro pages do not pile up behind one another.
 */
package com.hu.myphotophone.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.hu.myphotophone.R;

/**
 * Middle intro page. Previous goes back to Pr_One and Next on to Pr_Three.
 */
public class Pr_Two extends AppCompatActivity {
    ImageView Img_Previus, Img_Next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pr__two);
        Img_Previus = findViewById(R.id.Img_Previus);
        Img_Next = findViewById(R.id.Img_Next);

        Img_Previus.setOnClickListener(new MoveListener(Pr_One.class));
        Img_Next.setOnClickListener(new MoveListener(Pr_Three.class));
    }

    /**
     * Holds the target screen chosen at construction, so one listener class serves both arrows.
     */
    class MoveListener implements View.OnClickListener {
        private final Class<?> next;

        MoveListener(Class<?> next) {
            this.next = next;
        }

        @Override
        public void onClick(View view) {
            // Finishing first keeps this page off the back stack, so Back from the next page does
            // not return here.
            finish();
            startActivity(new Intent(Pr_Two.this, next));
            // Must follow the start call so that the slide animation applies to this switch rather
            // than the default one.
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
