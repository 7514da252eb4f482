/*
 * Counts a disabled text button down in whole seconds after start(), then puts back the text it
 * had before the first start and enables it again.
 */
package com.cynonor.propertymaster.mlzq.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A "send code" text button: start() disables it and counts the seconds down in its text, then
 * gives its own text back and enables it again.
 */
public class CountDownTextView extends TextView {
    private long mCountDownMillis = 60 * 1000;
    private CountDownTimer mTimer;
    private CharSequence mNormalText;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownMillis(long millis) {
        mCountDownMillis = millis;
    }

    public void start() {
        // A restart while counting cancels the old timer and keeps the saved text, since the view
        // now shows the count.
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mNormalText = getText();
        }
        setEnabled(false);
        mTimer = new CountDownTimer(mCountDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,400 ms left shows "60s", and 1 ms shows "1s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Cleared so that the next start saves the text afresh.
                mTimer = null;
                setText(mNormalText);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling leaves mTimer set, so a later start keeps the text saved earlier.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
