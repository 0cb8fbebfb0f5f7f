/*
 * Stores a dark-mode flag in its own preferences file, where the file name doubles as the key; the
 * flag defaults to false.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesDarkMode {

    private static final String NAME = "DARKMODE";

    public static boolean isDarkMode(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, Context.MODE_PRIVATE
        );

        return sharedPrefs.getBoolean(NAME, false);
    }

    public static void changeDarkMode(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, Context.MODE_PRIVATE
        );

        // Reads the current value and writes its negation, so each call flips the flag.
        sharedPrefs.edit().putBoolean(NAME, !isDarkMode(context)).apply();
    }
}
