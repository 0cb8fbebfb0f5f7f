/*
 * One presentation page of a lesson. It reads its text and image resource id from the arguments,
 * then slides in from the right while scaling up. Horizontal swipes become LessonActivity page
 * moves. A back swipe calls the activity at once. A forward swipe first plays the exit animation
 * and asks for the next page only when that animation ends. The host must be LessonActivity.
 */
package com.elvevel.minihabitos.Fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvevel.minihabitos.Activity.LessonActivity;
import com.elvevel.minihabitos.R;

public class LessonPageApresentationFragment extends Fragment implements View.OnTouchListener {

    private TextView title;
    private ImageView img;

    private String txt;
    private int idImg;
    /**
     * x is where the current touch went down. deltaX is how far the latest move is from that
     * point, positive to the right.
     */
    private float x = 0, deltaX = 0;
    private LessonActivity act;
    private View view;

    public LessonPageApresentationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lesson_page_apresentation, container, false);
        // The listener sits on the root, so a swipe anywhere on the page counts.
        view.setOnTouchListener(this);

        title = view.findViewById(R.id.txt_page_apresentation);
        img = view.findViewById(R.id.img_page_apresentation);

        // Without arguments, the title and image keep the layout's defaults.
        Bundle prms = getArguments();
        if (prms != null) {
            txt = prms.getString("txt");
            idImg = prms.getInt("img");

            title.setText(txt);
            // An id that is not a valid resource throws Resources.NotFoundException. It is caught,
            // so the image just keeps its previous background.
            try {
                img.setBackgroundResource(idImg);
            } catch (Exception e) {

            }
        }

        // Throws ClassCastException if the host is not LessonActivity.
        act = (LessonActivity) getContext();

        // Starts 2000 px to the right, so the page always enters from that side.
        animationFragmentEnter(view, 2000);

        return view;
    }


    /**
     * Each touch-down sets the anchor. A move of more than 100 px to the right goes to the
     * previous page. A move of more than 100 px to the left slides this page out, but not on the
     * final page. After a move x is NaN until the next touch-down, so one long drag fires once.
     * Returning true consumes every event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            Log.i("touch", "x = 0");
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // While x is NaN, deltaX is NaN too, and both threshold comparisons are false, so no
            // move fires.
            deltaX = event.getX() - x;

            if (deltaX > LessonActivity.DESLIZE_RIGHT) {
                //direita
                x = Float.NaN;
                // Going back needs no exit animation; the activity is told at once.
                act.moveToPreviewPage();
            }

            if (deltaX < LessonActivity.DESLIZE_LEFT) {
                //esquerda
                if (!act.isFinalLessonPage()) {
                    x = Float.NaN;
                    animationFragmentExit(this.view);
                }
            }
        }

        return true;
    }

    /**
     * Moves the view from translationX to 0 and scales it from 0 to 1. All three run together,
     * linearly, over 400 ms. Its listener does nothing.
     */
    private void animationFragmentEnter(View view, float translationX) {
        view.setTranslationX(translationX);
        ObjectAnimator ob = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0);
        ob.setDuration(400);

        ObjectAnimator ob2 = ObjectAnimator.ofFloat(view, View.SCALE_X, 0, 1);
        ob2.setDuration(400);

        ObjectAnimator ob3 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0, 1);
        ob3.setDuration(400);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(ob, ob2, ob3);

        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSetXY.start();
    }

    /**
     * Slides the view to -2000 px and shrinks it to zero over 400 ms. The page change is deferred
     * until the animation finishes.
     */
    private void animationFragmentExit(View view) {
        ObjectAnimator ob = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -2000);
        ob.setDuration(400);

        ObjectAnimator ob2 = ObjectAnimator.ofFloat(view, View.SCALE_X, 1, 0);
        ob2.setDuration(400);

        ObjectAnimator ob3 = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1, 0);
        ob3.setDuration(400);


        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(ob, ob2, ob3);

        animSetXY.setInterpolator(new LinearInterpolator());
        animSetXY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Moving to the next page only here makes it follow the finished exit rather than
                // the swipe.
                act.moveToNextPage();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSetXY.start();
    }

}
