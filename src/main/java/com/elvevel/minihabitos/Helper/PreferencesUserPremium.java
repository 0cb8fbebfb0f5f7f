/*
 * Holds the premium flag that the widget checks before showing the list and acting on taps; it
 * defaults to false until initUserPremium sets it.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUserPremium {

    private static final String NAME = "PREMIUM";
    private static final String NAME_PREMIUM = "PREMIUM";

    /**
     * Sets the flag to true. The return value is always true, as it is for resetUserPremium, so it
     * carries no outcome.
     */
    public static boolean initUserPremium(Context context){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, 0
        );

        sharedPrefs.edit().putBoolean(NAME_PREMIUM, true).apply();

        return true;
    }

    public static boolean isUserPremium(Context context){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, 0
        );

        return sharedPrefs.getBoolean(NAME_PREMIUM, false);

    }

    public static boolean resetUserPremium(Context context){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, 0
        );

        sharedPrefs.edit().putBoolean(NAME_PREMIUM, false).apply();

        return true;
    }

}
