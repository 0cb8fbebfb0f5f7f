/*
 * Static helpers that start ObjectAnimator effects on a view: fades, scale-ups from zero, a slide
 * up from 150 px below, a looping pulse and a looping pop-in, spin and pop-out sequence. Each
 * entrance helper sets the property to its start value before starting, so the view is hidden from
 * the moment of the call, even while a start delay runs. Int overloads replace the 1200 ms default
 * with either a duration or a start delay, depending on the method. Nothing is returned, so
 * callers get no handle to cancel or chain these animators.
 */
package com.elvevel.minihabitos.Helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimationManager {

    public static void setCustomAnimationSCALE_X(View view) {

        view.setScaleX(0.0f);

        // Grows width from 0 to full over 1200 ms around the view's pivot, which is the center
        // unless the pivot was changed.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f);
        objectAnimator.setDuration(1200);
        objectAnimator.start();
    }

    public static void setCustomAnimationSCALE_X(View view, int duration) {

        view.setScaleX(0.0f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    public static void setCustomAnimationSCALE_Y(View view) {

        view.setScaleY(0.0f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f);
        objectAnimator.setDuration(1200);
        objectAnimator.start();
    }

    public static void setCustomAnimationSCALE_Y(View view, int duration) {

        view.setScaleY(0.0f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    public static void setCustomAnimationALPHA(View view) {

        view.setAlpha(0);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        objectAnimator.setDuration(1200);
        objectAnimator.start();

    }

    public static void setCustomAnimationALPHA(View view, int duration) {

        view.setAlpha(0);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    /**
     * Alpha is zeroed at once, so the view stays invisible through the delay; with delay 300 it
     * fades in from 300 ms to 1500 ms after the call.
     */
    public static void setCustomAnimationALPHA_DELAY(View view, int delay) {

        view.setAlpha(0);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        objectAnimator.setDuration(1200);
        objectAnimator.setStartDelay(delay);
        objectAnimator.start();
    }

    /**
     * The two axes run as separate animators with the same duration, started back to back, so they
     * grow in step.
     */
    public static void setCustomAnimationSCALE_XY(View view) {

        view.setScaleX(0.0f);
        view.setScaleY(0.0f);

        setCustomAnimationSCALE_X(view);
        setCustomAnimationSCALE_Y(view);
    }

    public static void setCustomAnimationSCALE_XY(View view, int duration) {

        view.setScaleX(0.0f);
        view.setScaleY(0.0f);

        setCustomAnimationSCALE_X(view, duration);
        setCustomAnimationSCALE_Y(view, duration);
    }

    /**
     * Moves the view from 150 px below its layout position back to it over 1200 ms.
     */
    public static void setCustomAnimationTRANSLATION_Y(View view) {

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 150f, 0f);
        objectAnimator.setDuration(1200);
        objectAnimator.start();
    }

    /**
     * Here the int is a start delay, not a duration as in the SCALE and single-view ALPHA
     * overloads.
     */
    public static void setCustomAnimationTRANSLATION_Y(View view, int delay) {

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 150f, 0f);
        objectAnimator.setDuration(1200);
        objectAnimator.setStartDelay(delay);
        objectAnimator.start();
    }

    public static void setCustomAnimationALPHA_TRANSLATION_Y(View view) {

        setCustomAnimationTRANSLATION_Y(view);
        setCustomAnimationALPHA(view);
    }

    /**
     * Every view gets the same delay and 1200 ms duration for both slide and fade, so all of them
     * move together; an empty array starts nothing.
     */
    public static void setCustomAnimationALPHA_TRANSLATION_Y(int delay, View... views) {

        for (View v : views) {

            setCustomAnimationTRANSLATION_Y(v, delay);
            setCustomAnimationALPHA_DELAY(v, delay);

        }
    }

    /**
     * Three independent infinite animators in REVERSE mode: each 1200 ms half-cycle takes alpha
     * from 1 to 0.3 and scale from 1 to 1.5, then back, one full pulse every 2400 ms. Start values
     * are reset first, so the pulse begins from the resting state.
     */
    public static void setAnimationCustomPulse(View view) {

        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.3f);
        objectAnimator.setDuration(1200);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.5f);
        objectAnimator2.setDuration(1200);
        objectAnimator2.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator2.start();

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.5f);
        objectAnimator3.setDuration(1200);
        objectAnimator3.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator3.start();
    }

    public static void setCustomAnimationMR01(View view) {

        view.setScaleX(0);
        view.setScaleY(0);

        ObjectAnimator scaleIn = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f).setDuration(600);
        ObjectAnimator scaleIn2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f).setDuration(600);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).setDuration(600);
        rotate.setStartDelay(2000);
        ObjectAnimator scaleOut = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0f).setDuration(600);
        scaleOut.setStartDelay(5000);
        ObjectAnimator scaleOut2 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0f).setDuration(600);
        scaleOut2.setStartDelay(5000);

        // playTogether starts each child at its own delay after the set's 1000 ms delay: scale-in
        // runs 0–600 ms, the spin 2000–2600 ms and scale-out 5000–5600 ms. One cycle therefore
        // ends about 6600 ms after the call, with the view at full size for 4.4 s.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleIn, scaleIn2, rotate, scaleOut, scaleOut2);
        animatorSet.setStartDelay(1000);
        animatorSet.start();
        // Restart the sequence each time it ends so it loops
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // Each cycle builds a new set and resets scale to 0. The loop ends once the view
                // has left its window, so a closed screen is not held.
                if (view.isAttachedToWindow()) setCustomAnimationMR01(view);
            }
        });
    }
}
