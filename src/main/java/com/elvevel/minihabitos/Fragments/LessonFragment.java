/*
 * Shows the next lesson to take. The next lesson id from LessonManager is wrapped into 0..3 with
 * modulo 4, which picks the lesson name and title. The start button opens LessonActivity with that
 * name as the "name" extra, and a four-step progress bar shows how far the user has come. Dark
 * mode only recolors two labels.
 */
package com.elvevel.minihabitos.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvevel.minihabitos.Activity.LessonActivity;
import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.LessonManager;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.R;

public class LessonFragment extends Fragment {

    private MainActivity act;
    private Button startLesson;
    private ProgressBar progress_jornada;
    private TextView nextLesson;
    private View view;

    public LessonFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lesson, container, false);

        startLesson = view.findViewById(R.id.startLesson);
        progress_jornada = view.findViewById(R.id.progress_jornada);
        nextLesson = view.findViewById(R.id.txt_nextLesson);
        act = (MainActivity) getActivity();

        init();

        if (PreferencesDarkMode.isDarkMode(getActivity())) {
            configDarkMode();
        }

        return view;
    }

    private void configDarkMode() {
        ConfigResources.setTextColorWhite(getActivity(), view.findViewById(R.id.txt_lesson1), view.findViewById(R.id.txt_lesson2));
    }

    public void init() {
        // Modulo 4 restarts the cycle after the last lesson: an id of 5 gives 5 % 4 = 1, which is
        // "lesson2". A negative id gives a negative remainder in Java, which falls to the
        // empty-string defaults in both lookups.
        int nextLessonId = LessonManager.getIdNextLesson(act) % 4;
        String nameLesson = getLessonNameById(nextLessonId);
        startLesson.setOnClickListener(new OnClickLesson(nameLesson));

        String lesson = getLessonTitleById(nextLessonId) ;
        nextLesson.setText(lesson);

        progress_jornada.setMax(4);
        // Once the raw id reaches 4, the bar stays full even though the button has cycled back to
        // an earlier lesson. Below 4, progress equals the id.
        if (LessonManager.getIdNextLesson(act) >= 4) {
            progress_jornada.setProgress(4);
        } else {
            progress_jornada.setProgress(nextLessonId);
        }
    }

    private String getLessonNameById(int id) {
        switch (id) {
            case 0:
                return "lesson1";
            case 1:
                return "lesson2";
            case 2:
                return "lesson3";
            case 3:
                return "lesson4";
        }
        // Ids outside 0..3 give an empty name.
        return "";
    }

    private String getLessonTitleById(int id) {
        switch (id) {
            case 0:
                return "O que é um Mini Hábito?";
            case 1:
                return "Como criar um mini hábito?";
            case 2:
                return "Porque criar um Mini Hábito?";
            case 3:
                return "Quanto tempo leva para se criar um hábito?";
        }
        return "";
    }

    /**
     * Captures the lesson name when init runs. Calling init again installs a new listener with the
     * current name.
     */
    class OnClickLesson implements View.OnClickListener {

        private String name;

        public OnClickLesson(String name) {
            this.name = name;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(act, LessonActivity.class);
            intent.putExtra("name", name);
            act.startActivity(intent);
        }
    }
}
