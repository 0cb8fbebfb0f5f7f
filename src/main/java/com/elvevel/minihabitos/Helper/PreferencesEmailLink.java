/*
 * Saves and reads one email string in its own preferences file, returning "none" when nothing has
 * been saved.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesEmailLink {

    private static final String NAME = "EMAIL";
    private static final String NAME_EMAIL = "EMAIL";

    public static void setEmailLink(Context context, String email){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, Context.MODE_PRIVATE
        );

        // apply() writes to disk in the background, while a read right after already sees the new
        // value in memory.
        sharedPrefs.edit().putString(NAME_EMAIL, email).apply();

    }

    public static String getEmailLink(Context context){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, Context.MODE_PRIVATE
        );

        return sharedPrefs.getString(NAME_EMAIL, "none");
    }

}
