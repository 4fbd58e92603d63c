/*
 * Turns a TextView into a 60-second countdown. The view is disabled and shows the remaining
 * seconds in gray once per second. At the end it gets back its original text, its enabled state
 * and the mainColor color.
 */
package com.sysarel.yxz.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.sysarel.yxz.R;

public class CountdownTextManager {
    public static void countdownCode(Context mContext, TextView textView){
        // The text is read before any tick overwrites it, so finishCountdown can restore it.
        String oldText = textView.getText().toString();
        textView.setEnabled(false);
        new CountDownTimer(60000,1000){
            @Override
            public void onTick(long millisUntilFinished){
                countdown(textView, millisUntilFinished);
            }

            @Override
            public void onFinish(){
                finishCountdown(mContext,textView,oldText);
            }
        }.start();
    }


    public static void countdown(TextView textView,long millisUntilFinished) {
        if (millisUntilFinished > 0) {
            // Integer division floors, so 59,990 ms left shows "59s".
            textView.setText((millisUntilFinished / 1000) + "s");
            textView.setTextColor(Color.parseColor("#999999"));
        }
    }

    public static void finishCountdown(Context context,TextView textView,String oldText) {
        textView.setEnabled(true);
        textView.setText(oldText);
        textView.setTextColor(context.getResources().getColor(R.color.mainColor));
    }
}
