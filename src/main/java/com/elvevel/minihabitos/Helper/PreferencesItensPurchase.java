/*
 * Records purchases of the items named below. Each constant is a key whose boolean turns true once
 * the item is bought with points. Mode 0 is the same as Context.MODE_PRIVATE.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesItensPurchase {

    private static final String NAME = "ITENS_PURCHASE";

    public static final String MODO_ESCURO = "MODO_ESCURO";
    public static final String WIDGET = "WIDGET";
    public static final String ICONES1 = "ICONES1";
    public static final String ICONES2 = "ICONES2";
    public static final String ICONES3 = "ICONES3";
    public static final String ICONES4 = "ICONES4";
    public static final String ICONES5 = "ICONES5";
    public static final String COR1 = "COR1";
    public static final String COR2 = "COR2";
    public static final String COR3 = "COR3";
    public static final String COR4 = "COR4";
    public static final String COR5 = "COR5";
    public static final String COR6 = "COR6";
    public static final String COR7 = "COR7";
    public static final String COR8 = "COR8";
    public static final String COR9 = "COR9";


    /**
     * item_i is the key to set, normally one of the constants. setPurchaseItem deducts valor
     * first, and the flag is saved only if that succeeded. Buying an item again deducts valor
     * again.
     */
    public static boolean purchaseItem(Context context, String item_i, int valor){

        if(PreferencesPontos.setPurchaseItem(context, valor)){

            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    NAME, 0
            );

            sharedPrefs.edit().putBoolean(item_i, true).apply();

            return true;
        }

        return false;

    }

    public static boolean isPurchase(Context context, String item_i){

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                NAME, 0
        );

        // Unknown or unbought keys read as false.
        return sharedPrefs.getBoolean(item_i, false);

    }

}
