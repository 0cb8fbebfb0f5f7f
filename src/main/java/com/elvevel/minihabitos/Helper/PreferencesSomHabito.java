/*
 * Stores a sound on/off flag whose key equals the file name; unlike the dark-mode flag it defaults
 * to true.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesSomHabito {

    private static final String NAME = "SOM_HABITO_CONFIG";

    public static boolean isEnabledSomHabito(Context context){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, Context.MODE_PRIVATE
        );

        return sharedPrefs.getBoolean(NAME, true);
    }

    public static void changeEnabledSomHabito(Context context){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, Context.MODE_PRIVATE
        );

        // Writes the negation of the current value, so each call flips the flag.
        sharedPrefs.edit().putBoolean(NAME, !isEnabledSomHabito(context)).apply();
    }
}
