/*
 * Keeps two values in the private "avaliar" preferences file: a count of screen visits and a
 * rating status. addContScreen raises the count and getContScreen reads it back. startEvaluateApp
 * and endEvaluateApp write the status, and getStatus reads it. Each method opens the preferences
 * file itself, so the class holds no state and its methods can be called in any order.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesAvaliarApp {

    private static final String SHARED_PREFERENCES_NAME = "avaliar";
    private static final String SHARED_PREFERENCES_AVALIAR = "av";
    private static final String SHARED_PREFERENCES_CONT = "cont";

    public static final int TYPE_OK = 1;//foi avaliado
    public static final int TYPE_NAO_OK = 2;//ele falou que nao quer avaliar
    public static final int TYPE_NUNCA_UTIIZADO = 3;//ainda não foi utilizado

    /**
     * A missing counter reads as 0, so the first call stores 1 and the tenth stores 10. The reader
     * and the editor point at the same file name, and apply writes the new value asynchronously.
     */
    public static void addContScreen(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        int cont = preferences.getInt(SHARED_PREFERENCES_CONT,0);
        cont++;
        editor.putInt(SHARED_PREFERENCES_CONT,cont);
        editor.apply();
    }

    public static void startEvaluateApp(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();

        // Only an untouched status becomes TYPE_OK, so an earlier TYPE_NAO_OK is kept.
        if(getStatus(context) == TYPE_NUNCA_UTIIZADO){
            editor.putInt(SHARED_PREFERENCES_AVALIAR,TYPE_OK);
        }
        editor.apply();
    }

    /**
     * Writes TYPE_NAO_OK without checking, so it also replaces a stored TYPE_OK. After this call,
     * startEvaluateApp changes nothing, because the status is no longer TYPE_NUNCA_UTIIZADO.
     */
    public static void endEvaluateApp(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(SHARED_PREFERENCES_AVALIAR,TYPE_NAO_OK);
        editor.apply();
    }

    /**
     * Returns 0 until addContScreen has run at least once.
     */
    public static int getContScreen(Context context){
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        int cont = preferences.getInt(SHARED_PREFERENCES_CONT,0);
        return cont;
    }

    public static int getStatus(Context context){
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        // A missing key reads as TYPE_NUNCA_UTIIZADO.
        int status = preferences.getInt(SHARED_PREFERENCES_AVALIAR,TYPE_NUNCA_UTIIZADO);

        return status;
    }
}
