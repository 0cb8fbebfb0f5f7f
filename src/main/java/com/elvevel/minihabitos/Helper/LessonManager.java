/*
 * Stores finished lessons in the private "lessonMiniHabitos" preferences file as one boolean per
 * lesson name, plus a running counter. getIdNextLesson returns that counter as it stands.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class LessonManager {
    private static final String SHAREDPREFERENCES_LESSON_DEFAULT = "lessonMiniHabitos";
    private static final String LESSON_COUNT = "lessonMiniHabitosCount";


    public static void saveLessonCompleted(Context context,String nameLesson) {
        SharedPreferences.Editor editorLesson = context.getSharedPreferences(SHAREDPREFERENCES_LESSON_DEFAULT, Context.MODE_PRIVATE).edit();
        editorLesson.putBoolean(nameLesson,true);
        editorLesson.apply();
        // The counter goes up on every call, even when the name is already stored as true, so
        // saving the same lesson twice adds 2.
        int count = context.getSharedPreferences(SHAREDPREFERENCES_LESSON_DEFAULT,Context.MODE_PRIVATE).getInt(LESSON_COUNT,0);
        ++count;
        context.getSharedPreferences(SHAREDPREFERENCES_LESSON_DEFAULT,Context.MODE_PRIVATE).edit().putInt(LESSON_COUNT,count).apply();
    }

    /**
     * Returns 0 when nothing has been saved yet, because 0 is the default passed to getInt.
     */
    public static int getIdNextLesson(Context context) {
        int count = context.getSharedPreferences(SHAREDPREFERENCES_LESSON_DEFAULT,Context.MODE_PRIVATE).getInt(LESSON_COUNT,0);
        return count;
    }

}
