/*
 * Gives a view a press effect with one scale animation. It shrinks the view to 90% about its
 * centre, and a single reverse repeat brings it back.
 */
package com.melmenia.aextreme.afinal.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class AnimationUtils {

    private AnimationUtils() {
    }

    /** Press feedback: shrinks the view a little and springs back. */
    public static void setButtonEffect(View v) {
        ScaleAnimation a = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(100);
        // One repeat in REVERSE mode plays the shrink backwards, so the effect lasts 200 ms and
        // ends at full size.
        a.setRepeatCount(1);
        a.setRepeatMode(Animation.REVERSE);
        v.startAnimation(a);
    }
}
