/*
 * A button that counts down. start disables it and rewrites its label every second, onFinish calls
 * stop to restore the saved label and enable it, and detaching from the window stops it early.
 */
package com.melmenia.aextreme.afinal.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.melmenia.weixun.R;

/** Verification-code button: start() disables it for 60 seconds and shows the seconds left. */
public class TimerButton extends Button {
    private static final int SECONDS = 60;
    private CountDownTimer timer;
    private CharSequence text;

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        } else {
            // The label is saved only when no countdown is running, because during one the text is
            // the countdown string. A restart cancels the old timer and keeps the first label.
            text = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,400 ms left gives (59400 + 999) / 1000 = 60, so
                // the first tick shows 60.
                setText(getContext().getString(R.string.timer_button_wait, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                stop();
            }
        };
        timer.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            // Clearing the timer lets the next start save the label again and makes a repeated
            // stop do nothing.
            timer = null;
            setText(text);
            setEnabled(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
