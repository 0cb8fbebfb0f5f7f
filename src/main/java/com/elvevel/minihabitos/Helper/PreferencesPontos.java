/*
 * Keeps the user's Hbs balance in preferences and sends every change except setPontos to
 * FirebaseManager.saveHbs. The two addPontos overloads differ only in that the first also feeds
 * the same amount to PreferencesConquistas.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvevel.minihabitos.Firebase.FirebaseManager;

public class PreferencesPontos {

    private static final String NAME = "PONTOS";
    private static final String PONTOS = "PONTOS_TOTAIS";

    /**
     * saveHbs receives the new total, not the amount added: with 40 stored and i = 10, both the
     * preference and the cloud get 50.
     */
    public static void addPontos(Context context, int i, OnNewConquista onNewConquista){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, Context.MODE_PRIVATE
        );

        int pontos_atuais = sharedPrefs.getInt(PONTOS, 0);
        int final_pontos = pontos_atuais + i;

        sharedPrefs.edit().putInt(PONTOS, final_pontos).apply();

        //Add pontos para as conquistas
        PreferencesConquistas.addHbsConquista(context, onNewConquista, i);


        //Save cloud Hbs
        FirebaseManager.saveHbs(final_pontos, context);
    }

    public static void addPontos(Context context, int i){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, Context.MODE_PRIVATE
        );

        int pontos_atuais = sharedPrefs.getInt(PONTOS, 0);
        int final_pontos = pontos_atuais + i;

        sharedPrefs.edit().putInt(PONTOS, final_pontos).apply();

        //Save cloud Hbs
        FirebaseManager.saveHbs(final_pontos, context);
    }

    public static int getPontos(Context context){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, Context.MODE_PRIVATE
        );

        return sharedPrefs.getInt(PONTOS, 0);

    }

    /**
     * Overwrites the balance locally without calling saveHbs.
     */
    public static void setPontos(Context context, int i){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, Context.MODE_PRIVATE
        );

        sharedPrefs.edit().putInt(PONTOS, i).apply();

    }

    /**
     * Deducts valor only when the balance covers it. With 50 Hbs, valor 30 leaves 20 and returns
     * true, while valor 60 returns false and changes nothing. An equal balance succeeds and leaves
     * 0.
     */
    public static boolean setPurchaseItem(Context context, int valor){

        boolean purchase = false;

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, Context.MODE_PRIVATE
        );

        int pontos_atuais = sharedPrefs.getInt(PONTOS, 0);

        if(pontos_atuais >= valor){

            int final_pontos = pontos_atuais- valor;

            purchase = true;

            sharedPrefs.edit().putInt(PONTOS, final_pontos).apply();

            //Save cloud Hbs
            FirebaseManager.saveHbs(final_pontos, context);

        }


        return purchase;
    }

}
