/*
 * Shows the frame drawables in a row that scrolls sideways, one inflated card per entry. A tap
 * starts Main_Activity with that frame's drawable id in the "img_id" extra, then finishes this
 * screen so back does not return to the strip.
 */
package com.jalbedor.write.urdu.text.onphotos.free.androidapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The strip of frames. Tapping one opens a new main screen with that frame as its background.
 */
public class FireFrames extends Activity {

    /**
     * The array order is the on-screen order from left to right. The test taps the first iv it
     * finds and expects frame1.
     */
    public int[] frameId = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HorizontalScrollView sv = new HorizontalScrollView(this);
        LinearLayout LLViews = new LinearLayout(this);
        sv.addView(LLViews);
        setContentView(sv);
        // The loop variable is final, so each card's listener captures its own drawable id rather
        // than the last one.
        for (final int frame : frameId) {
            View itemView = getLayoutInflater().inflate(R.layout.item_card, null);
            View iv = itemView.findViewById(R.id.iv);
            iv.setBackgroundResource(frame);
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(FireFrames.this, Main_Activity.class);
                    intent.putExtra("img_id", frame);
                    startActivity(intent);
                    finish();
                }
            });
            // The card is added only after its click listener is set, so every card in the row
            // responds to taps.
            LLViews.addView(itemView);
        }
    }
}
