/*
 * Records which graficos were bought with points, as one boolean per name that defaults to false.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesGraficos {

    private static final String NAME = "GRAFICO_PURCHASE";

    public static boolean purchaseGrafico(Context context, String nameGrafico, int valor){

        // Points are deducted first, and the flag is written only when that deduction succeeds, so
        // a short balance leaves both unchanged and returns false.
        if(PreferencesPontos.setPurchaseItem(context, valor)){

            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    NAME, Context.MODE_PRIVATE
            );

            sharedPrefs.edit().putBoolean(nameGrafico, true).apply();

            return true;
        }

        return false;

    }

    public static boolean isPurchaseGrafico(Context context, String nameGrafico){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, Context.MODE_PRIVATE
        );

        return sharedPrefs.getBoolean(nameGrafico, false);

    }

}
