/*
 * Counts, in its own preferences file, how many times addCont has been called.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesPresente {

    private static final String SHARED_PREFERENCES_NAME = "presente_foi_clicado";
    private static final String SHARED_PREFERENCES_CONT = "presente_cont";

    /**
     * Reads the stored count through getContScreen, adds one, then saves and returns the new
     * value. The first call on an empty file returns 1.
     */
    public static int addCont(Context context){

        SharedPreferences.Editor editor = context.getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();

        int cont = getContScreen(context);
        cont += 1;

        editor.putInt(SHARED_PREFERENCES_CONT, cont);

        editor.apply();

        return cont;
    }

    public static int getContScreen(Context context){

        SharedPreferences shared = context.getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        return shared.getInt(SHARED_PREFERENCES_CONT, 0);

    }


}
