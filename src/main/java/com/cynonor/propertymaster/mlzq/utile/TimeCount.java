package com.cynonor.propertymaster.mlzq.utile;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.widget.Button;

import com.cynonor.propertymaster.R;

/**
 * Turns a button into a countdown. Each tick disables and greys it, and finishing restores it.
 * Only the onFinish path touches the background as a GradientDrawable.
 */
public class TimeCount extends CountDownTimer {
    Button button;

    public TimeCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setBackgroundResource(R.drawable.shape_gradient_grey_cir);
        button.setTextColor(Color.parseColor("#666666"));
        button.setClickable(false);

        // Integer division truncates, so 59999 ms left shows "59s".
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText("重新发送");
        button.setEnabled(true);
        button.setClickable(true);
        // This cast assumes the background is a GradientDrawable, like the shape drawable set on
        // each tick. Any other background type throws ClassCastException here. mutate keeps the
        // colour off the shared drawable, so the next countdown is grey again.
        GradientDrawable myGrad = (GradientDrawable)button.getBackground().mutate();
        myGrad.setColor(Color.parseColor("#ffd213"));
    }
}
