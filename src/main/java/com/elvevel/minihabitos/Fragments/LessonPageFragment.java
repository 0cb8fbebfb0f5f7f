/*
 * One content page of a lesson. It reads its text and image resource id from the arguments and
 * hides the image when there is none. On the final page it shows a button that reports the lesson
 * as completed. Its entry side is chosen from the activity's last click type. A back swipe calls
 * moveToPreviewPage at once. A forward swipe plays the exit animation and then calls
 * moveToNextPage. The host must be LessonActivity.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvevel.minihabitos.Activity.LessonActivity;
import com.elvevel.minihabitos.Model.LessonPage;
import com.elvevel.minihabitos.R;

public class LessonPageFragment extends Fragment implements View.OnTouchListener {

    private TextView textView;
    private Button btn_final;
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
    /**
     * Entry offset set in onCreateView before animationFragmentEnter reads it. It stays 0 when the
     * click type is neither next nor preview.
     */
    private float translationStart;

    public LessonPageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lesson_page, container, false);
        // The listener sits on the root, so a swipe anywhere on the page counts.
        view.setOnTouchListener(this);

        textView = view.findViewById(R.id.txt_page);
        img = view.findViewById(R.id.img_page);
        btn_final = view.findViewById(R.id.btn_final_lesson_page);

        Bundle prms = getArguments();
        if (prms != null) {
            txt = prms.getString("txt");
            idImg = prms.getInt("img");

            textView.setText(txt);

            // IMG_ID_NULL hides the image instead of loading it as a resource. OutOfMemoryError
            // is an Error, not an Exception, so it needs its own catch. Without it, a drawable too
            // large to decode would crash instead of hiding the image.
            if (idImg == LessonPage.IMG_ID_NULL) {
                img.setVisibility(View.GONE);
            } else {
                try {
                    img.setBackgroundResource(idImg);
                } catch (OutOfMemoryError e) {
                    img.setVisibility(View.GONE);
                } catch (Exception e) {
                    img.setVisibility(View.GONE);
                }

            }
        }

        // Throws ClassCastException if the host is not LessonActivity. It must be assigned before
        // the isFinalLessonPage and getTypeClick calls below.
        act = (LessonActivity) getContext();

        // Checked once at creation, so the button's visibility is fixed for this view.
        if (act.isFinalLessonPage()) {
            btn_final.setVisibility(View.VISIBLE);
        } else {
            btn_final.setVisibility(View.GONE);
        }

        btn_final.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing goes through the activity; this page only reports the click.
                act.lessonCompleted();
            }
        });

        // CLICK_NEXT enters from the right at 2000 px and CLICK_PREVIEW from the left at -2000 px.
        // Any other value leaves translationStart at 0, so the page only scales in place.
        if (act.getTypeClick() == LessonActivity.CLICK_NEXT) {
            translationStart = 2000;
        } else if (act.getTypeClick() == LessonActivity.CLICK_PREVIEW) {
            translationStart = -2000;
        }

        animationFragmentEnter();

        return view;
    }

    /**
     * Same swipe rules as the presentation page. Each touch-down sets the anchor, and more than
     * 100 px either way triggers a page move. x is NaN after a move until the next touch-down, so
     * one drag moves once, and every event is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            Log.i("touch", "x = 0");
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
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
                    animationFragmentExit(this.view, -translationStart);
                }
            }
        }

        return true;
    }

    /**
     * Places the view at translationStart, then moves it to 0 and scales it from 0 to 1. All three
     * run together, linearly, over 400 ms. With translationStart at 0, the page only grows in
     * place.
     */
    private void animationFragmentEnter() {
        view.setTranslationX(translationStart);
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
     * until the animation ends.
     */
    private void animationFragmentExit(View view, float translationX) {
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
