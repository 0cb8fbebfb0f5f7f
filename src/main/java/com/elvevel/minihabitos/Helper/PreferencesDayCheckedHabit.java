/*
 * Remembers the last date on which habit points were paid, so callers can pay at most once per
 * date.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferencesDayCheckedHabit {

    private static final String NAME = "DAY_CHECKED";
    public static final String DAY = "DAY";

    /**
     * Returns true only when date equals the stored one; otherwise it stores date and returns
     * false. Example: with nothing stored, a call with today returns false and a second call with
     * today returns true.
     */
    public static boolean isDayAddHbs(Context context, String date){

        String dc = getDateCkecked(context);
        Log.i("isDayAddHbs", "dc = "+dc+ "    dateNow: "+date);

        if(!dc.equals("null")){

            if(!dc.equals(date)){

                SharedPreferences sharedPrefs = context.getSharedPreferences(
                        NAME, Context.MODE_PRIVATE
                );
                sharedPrefs.edit().putString(DAY, date).apply();
                Log.i("isDayAddHbs", "salvou o dia e retornou false");
                return false;

            }else{
                Log.i("isDayAddHbs", "já pontuado, retornou true");
                return true;
            }

        }else{

            Log.i("isDayAddHbs", "dc == null, retornou false");
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    NAME, Context.MODE_PRIVATE
            );
            sharedPrefs.edit().putString(DAY, date).apply();
            return false;

        }

    }

    public static String getDateCkecked(Context context){
        // The text "null", not a Java null, marks that no date has been saved yet.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(DAY, "null");
    }



}
