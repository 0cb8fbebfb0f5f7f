/*
 * Runs one lesson as a series of pages, chosen by the "name" extra and shown one at a time as
 * fragments in the container. Both arrow buttons share one listener that moves the page index,
 * swaps the fragment and updates the progress bar. The same listener records the direction in
 * typeClick and whether the last page was reached in page_final. Fragments can drive the same path
 * through moveToNextPage and moveToPreviewPage and read both fields through their getters.
 * lessonCompleted saves the lesson, logs analytics, plays the check animation and closes the
 * screen about two seconds after that animation ends.
 */
package com.elvevel.minihabitos.Activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvevel.minihabitos.Fragments.LessonPageApresentationFragment;
import com.elvevel.minihabitos.Fragments.LessonPageFragment;
import com.elvevel.minihabitos.Helper.GenerateLessonPageByName;
import com.elvevel.minihabitos.Helper.LessonManager;
import com.elvevel.minihabitos.Helper.SharedPreferencesAvaliarApp;
import com.elvevel.minihabitos.Model.LessonPage;
import com.elvevel.minihabitos.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LessonActivity extends AppCompatActivity {
    public static final float DESLIZE_LEFT = -100;
    public static final float DESLIZE_RIGHT = 100;

    /**
     * Values stored in typeClick that tell a page fragment whether it was reached by going back or
     * going forward.
     */
    public static final int CLICK_PREVIEW = 1;
    public static final int CLICK_NEXT = 2;

    private InterstitialAd mInterstitialAd;
    private ViewGroup container, container_final,fundo;
    private String lessonName;
    private FirebaseAnalytics analytics;
    private SQLiteDatabase databaseReference;
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private FragmentTransaction transaction;
    private ArrayList<LessonPage> lessonPages;
    /**
     * Index of the page shown, kept between 0 and lessonPages.size() - 1 by the listener's guards.
     */
    private int page = 0;
    /**
     * Becomes true only when a next press lands on the last index, and a previous press clears it.
     * In a one-page lesson it stays false, since the next guard 0 < 0 fails.
     */
    private boolean page_final = false;
    private ImageView next,preview;
    private ProgressBar progressLesson;
    /**
     * Starts at CLICK_PREVIEW until the first button press sets it. Fragments read it through
     * getTypeClick.
     */
    private int typeClick = CLICK_PREVIEW;
    private LottieAnimationView check;
    private TextView name_lesson_container_final;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        analytics = FirebaseAnalytics.getInstance(this);
        container = findViewById(R.id.container_lesson);
        next = findViewById(R.id.next);
        preview = findViewById(R.id.preview);
        progressLesson = findViewById(R.id.progress_lesson);
        fundo = findViewById(R.id.fundo_lesson);
        container_final = findViewById(R.id.container_lesson_final);
        check = findViewById(R.id.check_lesson);
        name_lesson_container_final = findViewById(R.id.txt_name_lesson_container_final);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            this.lessonName = bundle.getString("name");
        }
        // Without a name, no pages are built and the buttons get no listener.
        if (lessonName!=null){
            lessonPages = GenerateLessonPageByName.getPages(lessonName);

                 next.setOnClickListener(new RCustomClickLessonListener());
                 preview.setOnClickListener(new RCustomClickLessonListener());
                // The maximum is the last index, so progress equals the page index. With 5 pages
                // the maximum is 4, and the bar is full only on page 4.
                int countPages= lessonPages.size()-1;
               progressLesson.setMax(countPages);
                progressLesson.setProgress(0);
                // The first page is shown at start, so the list must hold at least one page.
                createPage(lessonPages.get(0),container);



        }
        // The start event is logged even when no name arrived, with a null "tema".
        Bundle params = new Bundle();
        params.putString("tema",lessonName);
        analytics.logEvent("comecar_licao", params);


    }

    /**
     * Picks the fragment class by page type and passes text, image and type under the keys "txt",
     * "img" and "type". Replace keeps a single page fragment in the container.
     */
    private void createPage(LessonPage lessonPage, ViewGroup container){



            String textContent = lessonPage.getTextContent();
            int imgId = lessonPage.getImgId();
            int typePage = lessonPage.getTypePage();

            Fragment fragment = null;
            switch (lessonPage.getTypePage()){
                case LessonPage.TYPE_PAGE_TEXT_IMAGE:  fragment = new LessonPageFragment();
                    break;
                case LessonPage.TYPE_PAGE_APRESENTATION: fragment = new LessonPageApresentationFragment();
                    break;

            }
            Bundle args = new Bundle();
            args.putString("txt",textContent);
            args.putInt("img",imgId);
            args.putInt("type", typePage);
            fragment.setArguments(args);

            transaction = fragmentManager.beginTransaction();
            transaction.replace(container.getId(), fragment);
            transaction.commit();

    }




    /**
     * Goes through performClick, so fragments reuse the listener's bounds checks and state updates
     * instead of changing page themselves.
     */
    public void moveToNextPage(){
        next.performClick();
   }

    public void moveToPreviewPage(){
       preview.performClick();

     }


     /**
      * Shared by both arrows and told apart by view id. The new page, progress and page_final are
      * all updated together in the branch that moves.
      */
     class RCustomClickLessonListener implements View.OnClickListener{

         @Override
         public void onClick(View v) {
        switch (v.getId()){
                case R.id.next:  //Click no botão próximo
                    // With 3 pages, a press on page 1 moves to page 2, which equals size - 1 and
                    // sets page_final. Further next presses then change nothing.
                    if (page<lessonPages.size()-1){
                        page++;
                        typeClick = CLICK_NEXT;
                        createPage(lessonPages.get(page),container);
                        progressLesson.setProgress(page);
                        if (page==lessonPages.size()-1){
                            page_final = true;
                        }else{
                            page_final = false;
                        }
                    }

                    break;

                case R.id.preview: //Click no botão anterior
                    // On page 0 nothing changes and a toast tells the user this is the first page.
                    if (page>0){
                        page--;
                        typeClick = CLICK_PREVIEW;
                        createPage(lessonPages.get(page),container);
                        progressLesson.setProgress(page);
                        page_final = false;
                    }else{
                        Toast.makeText(LessonActivity.this, "Esta é a primeira página", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
         }
     }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Counts a screen for the rating prompt, saves the lesson as completed and logs
     * "completar_licao". The final text is cleared before the animation scales it in.
     */
    public void lessonCompleted(){
       SharedPreferencesAvaliarApp.addContScreen(this);
        LessonManager.saveLessonCompleted(this,lessonName);
        Bundle params = new Bundle();
        params.putString("tema",lessonName);
        analytics.logEvent("completar_licao", params);
        name_lesson_container_final.setText("");
        check.playAnimation();
        animationCheckLesson();

    }

    public boolean isFinalLessonPage() {
        return page_final;
    }

    public int getTypeClick() {
        return typeClick;
    }

    /**
     * Slides the container 2000 px left over 500 ms, then scales the final text from 0 to 1 over
     * 300 ms, while a separate 500 ms rotation spins the container. The screen closes 2 seconds
     * after the sequence ends.
     */
    private void animationCheckLesson(){


        ObjectAnimator translationX = ObjectAnimator.ofFloat(container,
                View.TRANSLATION_X,
                -2000);
        translationX.setDuration(500);


        ObjectAnimator anim2 = ObjectAnimator.ofFloat(name_lesson_container_final, View.SCALE_X, 0, 1f);
        anim2.setDuration(300);

        ObjectAnimator anim = ObjectAnimator.ofFloat(container, View.ROTATION,  -360f);
        anim.setDuration(500);
        anim.start();

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playSequentially(translationX, anim2);

        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // TimerTask runs on a background thread, so finish is posted through the handler,
                // which was created with the activity on the main thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                finish();
                            }
                        });
                    }
                },2000);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });

        animationSet.start();


    }

    /**
     * Back no longer leaves directly. Only "Sim" finishes the lesson, and "Continuar" just
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Deseja abandonar esta lição?");
        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              finish();
            }
        });

        builder.setNegativeButton("Continuar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //close the dialog
                dialog.cancel();
            }
        });
        builder.create();
        builder.show();
    }
}
